/*
 * Holds one power flag. Its accessors isON and setON give the bean property the name ON.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Air purifier, type 18.
 */
public class AirPurifierBean extends BaseBean {

	private boolean on;

	public boolean isON() { return on; }
	public void setON(boolean on) { this.on = on; }
}
