/*
 * App-side state of this central air unit, with the same fields as the Coronde bean. Neither class
 * extends the other, so one cannot be cast to the other.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Panasonic central air, type 20, childType "0001".
 */
public class AirCentralPanasonicBean extends BaseBean {

	/**
	 * setTemp does not enforce minTemp and maxTemp.
	 */
	private int maxTemp;
	private int minTemp;
	private String childType;
	private String versions;
	/**
	 * These fields have no defaults beyond Java's zero and false, so an unfilled bean reads as off
	 * with temp 0.
	 */
	private int roomTemp;
	private boolean on;
	private int mode;
	private int speed;
	private int temp;

	public int getMaxTemp() { return maxTemp; }
	public void setMaxTemp(int maxTemp) { this.maxTemp = maxTemp; }
	public int getMinTemp() { return minTemp; }
	public void setMinTemp(int minTemp) { this.minTemp = minTemp; }
	public String getChildType() { return childType; }
	public void setChildType(String childType) { this.childType = childType; }
	public String getVersions() { return versions; }
	public void setVersions(String versions) { this.versions = versions; }
	public int getRoomTemp() { return roomTemp; }
	public void setRoomTemp(int roomTemp) { this.roomTemp = roomTemp; }
	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public int getMode() { return mode; }
	public void setMode(int mode) { this.mode = mode; }
	public int getSpeed() { return speed; }
	public void setSpeed(int speed) { this.speed = speed; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
}
