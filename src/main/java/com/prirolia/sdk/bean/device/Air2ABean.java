/*
 * Holds the app-side state of one such air conditioner: controlType picks which of the other
 * fields a command acts on, and the rest hold values. Both isOn and getOn return the same field,
 * so either boolean accessor convention finds it.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Air conditioner driven through a transparent frame, type 42. controlType: 0 power, 1 mode,
 * 2 speed, 4 sweep, 6 temp up, 7 temp down. codeGroup is the IR code group.
 */
public class Air2ABean extends BaseBean {

	private boolean on;
	private int controlType;
	private int roomTemp;
	private int temp;
	private int mode;
	private int speed;
	private int sweep;
	/**
	 * deviceTemp, protectionTemp, pilotLamp and price have getters only, so code using these
	 * accessors can read them but never change them.
	 */
	private int deviceTemp;
	private int codeGroup;
	private int protectionTemp;
	private boolean pilotLamp;
	/**
	 * price is a double, so values read from it carry binary floating-point rounding.
	 */
	private double price;

	public boolean isOn() { return on; }
	public boolean getOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public int getControlType() { return controlType; }
	public void setControlType(int controlType) { this.controlType = controlType; }
	public int getRoomTemp() { return roomTemp; }
	public void setRoomTemp(int roomTemp) { this.roomTemp = roomTemp; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
	public int getMode() { return mode; }
	public void setMode(int mode) { this.mode = mode; }
	public int getSpeed() { return speed; }
	public void setSpeed(int speed) { this.speed = speed; }
	public int getSweep() { return sweep; }
	public void setSweep(int sweep) { this.sweep = sweep; }
	public int getDeviceTemp() { return deviceTemp; }
	public int getCodeGroup() { return codeGroup; }
	public void setCodeGroup(int codeGroup) { this.codeGroup = codeGroup; }
	public int getProtectionTemp() { return protectionTemp; }
	public boolean getPilotLamp() { return pilotLamp; }
	public double getPrice() { return price; }
}
