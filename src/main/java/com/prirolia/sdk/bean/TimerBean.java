package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * A device timer: time of day, week (repeat days, bit 0 Sunday .. bit 6 Saturday, 0 once), on the
 * action and temp the temperature it sets (0 none).
 */
public class TimerBean implements Serializable {

	private String id;
	private int hour;
	private int minute;
	private int week;
	private boolean on = true;
	private int temp;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public int getHour() { return hour; }
	public void setHour(int hour) { this.hour = hour; }
	public int getMinute() { return minute; }
	public void setMinute(int minute) { this.minute = minute; }
	public int getWeek() { return week; }
	public void setWeek(int week) { this.week = week; }
	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
}
