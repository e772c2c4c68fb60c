/*
 * Holds a power flag and a delayTime stored as a long, so the value is not limited to int range;
 * neither field is checked.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Control box, type 43.
 */
public class ControlGCBean extends BaseBean {

	private long delayTime;
	private boolean on;

	public long getDelayTime() { return delayTime; }
	public void setDelayTime(long delayTime) { this.delayTime = delayTime; }
	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
}
