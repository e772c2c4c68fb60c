/*
 * Holds this central air unit's state plus cmd and flag. roomTemp has only a getter, so these
 * accessors can read it but not set it.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * ZH central air, type 20, frame type id "0004". cmd and flag name the operation.
 */
public class AirCentralZHBean extends BaseBean {

	private int roomTemp;
	private boolean on;
	private int temp;
	private int mode;
	private int speed;
	/**
	 * cmd is a String and flag an int, each stored unchecked; cmd starts null and on starts false.
	 */
	private String cmd;
	private int flag;

	public int getRoomTemp() { return roomTemp; }
	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
	public int getMode() { return mode; }
	public void setMode(int mode) { this.mode = mode; }
	public int getSpeed() { return speed; }
	public void setSpeed(int speed) { this.speed = speed; }
	public String getCmd() { return cmd; }
	public void setCmd(String cmd) { this.cmd = cmd; }
	public int getFlag() { return flag; }
	public void setFlag(int flag) { this.flag = flag; }
}
