/*
 * Holds one set of readings from the detector: air values and a timestamp split into separate
 * fields. Each field has a matching getter and setter with no checks.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Air detector, type 18: read-only sensor values.
 */
public class AirDetetorBean extends BaseBean {

	private String childType;
	/**
	 * Each reading is an int, so any fractional value must be scaled or dropped before it is
	 * stored. Zero is also the default, so an unset reading cannot be told apart from a reported
	 * 0.
	 */
	private int temp;
	private int humidity;
	private int pm;
	private int formalDehyde;
	private int voc;
	private int carbonDioxide;
	private int cycle;
	/**
	 * year through second are separate ints rather than one time value, so nothing checks that
	 * they form a real date. week is held beside day rather than derived from it, so the two can
	 * disagree.
	 */
	private int year;
	private int month;
	private int day;
	private int week;
	private int hour;
	private int minute;
	private int second;

	public String getChildType() { return childType; }
	public void setChildType(String childType) { this.childType = childType; }
	public int getTemp() { return temp; }
	public void setTemp(int temp) { this.temp = temp; }
	public int getHumidity() { return humidity; }
	public void setHumidity(int humidity) { this.humidity = humidity; }
	public int getPm() { return pm; }
	public void setPm(int pm) { this.pm = pm; }
	public int getFormalDehyde() { return formalDehyde; }
	public void setFormalDehyde(int formalDehyde) { this.formalDehyde = formalDehyde; }
	public int getVoc() { return voc; }
	public void setVoc(int voc) { this.voc = voc; }
	public int getCarbonDioxide() { return carbonDioxide; }
	public void setCarbonDioxide(int carbonDioxide) { this.carbonDioxide = carbonDioxide; }
	public int getCycle() { return cycle; }
	public void setCycle(int cycle) { this.cycle = cycle; }
	public int getYear() { return year; }
	public void setYear(int year) { this.year = year; }
	public int getMonth() { return month; }
	public void setMonth(int month) { this.month = month; }
	public int getDay() { return day; }
	public void setDay(int day) { this.day = day; }
	public int getWeek() { return week; }
	public void setWeek(int week) { this.week = week; }
	public int getHour() { return hour; }
	public void setHour(int hour) { this.hour = hour; }
	public int getMinute() { return minute; }
	public void setMinute(int minute) { this.minute = minute; }
	public int getSecond() { return second; }
	public void setSecond(int second) { this.second = second; }
}
