/*
 * Holds a power flag and a temp int for the unit, which stay false and 0 until set.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Fresh-air unit, type 18.
 */
public class AirFreshBean extends BaseBean {

	private boolean on;
	private int temp;

	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
}
