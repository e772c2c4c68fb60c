/*
 * Holds a dimmable light's brightness and on flag. PublicControl.control sends only the flag read
 * by isON, as a power command.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Dimmable light, type 4.
 */
public class LightCBean extends BaseBean {

	private int brightness;
	private boolean on;

	public int getBrightness() { return brightness; }
	public void setBrightness(int brightness) { this.brightness = brightness; }
	public boolean isON() { return on; }
	public void setON(boolean on) { this.on = on; }
}
