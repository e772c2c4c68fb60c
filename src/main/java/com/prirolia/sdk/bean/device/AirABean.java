/*
 * Same fields and accessors as Air5Bean, but in a separate class, so neither type can be assigned
 * to the other and code handling both must branch on each type. isOn and getOn return the one on
 * flag.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Split air conditioner with metering, type 10. controlType names the command PublicControl sends: 0 power, 1 mode, 2 speed, 3 temp,
 * 4 auto sweep, 5 manual sweep. group is the IR code group.
 */
public class AirABean extends BaseBean {

	private boolean on;
	private int controlType;
	/**
	 * No field here is validated: temp, roomTemp, mode and speed accept any int, so ranges are up
	 * to whoever builds or reads the command.
	 */
	private int temp;
	private int roomTemp;
	private int mode;
	private int speed;
	private int adirect;
	private int mdirect;
	/**
	 * group is a plain int, stored as given.
	 */
	private int group;

	public boolean isOn() { return on; }
	public boolean getOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public int getControlType() { return controlType; }
	public void setControlType(int controlType) { this.controlType = controlType; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
	public int getRoomTemp() { return roomTemp; }
	public void setRoomTemp(int roomTemp) { this.roomTemp = roomTemp; }
	public int getMode() { return mode; }
	public void setMode(int mode) { this.mode = mode; }
	public int getSpeed() { return speed; }
	public void setSpeed(int speed) { this.speed = speed; }
	public int getAdirect() { return adirect; }
	public void setAdirect(int adirect) { this.adirect = adirect; }
	public int getMdirect() { return mdirect; }
	public void setMdirect(int mdirect) { this.mdirect = mdirect; }
	public int getGroup() { return group; }
	public void setGroup(int group) { this.group = group; }
}
