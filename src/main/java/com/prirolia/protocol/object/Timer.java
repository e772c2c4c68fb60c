package com.prirolia.protocol.object;

import java.io.Serializable;

/**
 * One device timer on the wire: id (null until the server keeps it), time of day, week (repeat days,
 * bit 0 Sunday .. bit 6 Saturday, 0 once), on the action and temp the temperature it sets (0 none).
 */
public class Timer implements Serializable {

    private String id;
    private int hour;
    private int minute;
    private int week;
    private boolean on;
    private int temp;

    public Timer(String id, int hour, int minute, int week, boolean on, int temp) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.week = week;
        this.on = on;
        this.temp = temp;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getWeek() { return week; }
    public boolean isOn() { return on; }
    public int getTemp() { return temp; }
}
