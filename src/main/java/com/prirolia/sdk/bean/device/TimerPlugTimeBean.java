package com.prirolia.sdk.bean.device;

import java.io.Serializable;

/**
 * One timer slot of a timer plug. mode: 3 off at a time, 4 on at a time, 5 off for time minutes, 6 on for time minutes.
 */
public class TimerPlugTimeBean implements Serializable {

	private int id;
	private boolean timer;
	private boolean on;
	private int mode;
	private int hour;
	private int minute;
	private int time;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public boolean isTimer() { return timer; }
	public void setTimer(boolean timer) { this.timer = timer; }
	public boolean isON() { return on; }
	public void setON(boolean on) { this.on = on; }
	public int getMode() { return mode; }
	public void setMode(int mode) { this.mode = mode; }
	public int getHour() { return hour; }
	public void setHour(int hour) { this.hour = hour; }
	public int getMinute() { return minute; }
	public void setMinute(int minute) { this.minute = minute; }
	public int getTime() { return time; }
	public void setTime(int time) { this.time = time; }
}
