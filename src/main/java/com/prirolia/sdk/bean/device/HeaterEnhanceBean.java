/*
 * Holds a heater's power state, its enable flag and a controlType code as plain mutable fields.
 * isOnState and getOnState read the same onState field. PublicControl has no branch for this
 * class, so control() sends it through the generic Device fallback.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Heater, type 23 subtype 2. controlType 2 is power (onEnable and onState).
 */
public class HeaterEnhanceBean extends BaseBean {

	private boolean onState;
	private boolean onEnable;
	private int controlType;

	/**
	 * Both readers return onState, so a change made through setOnState shows in each of them.
	 */
	public boolean isOnState() { return onState; }
	public boolean getOnState() { return onState; }
	public void setOnState(boolean onState) { this.onState = onState; }
	public boolean getOnEnable() { return onEnable; }
	public void setOnEnable(boolean onEnable) { this.onEnable = onEnable; }
	public int getControlType() { return controlType; }
	public void setControlType(int controlType) { this.controlType = controlType; }
}
