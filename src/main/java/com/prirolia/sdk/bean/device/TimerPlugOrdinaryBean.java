package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;

/**
 * Timer plug, type 35. timers holds each set timer slot as the "85" frame that set it
 * (TimerPlugOrdinaryControl.setTimer).
 */
public class TimerPlugOrdinaryBean extends BaseBean {

	private String timers;

	public String getTimers() { return timers; }
	public void setTimers(String timers) { this.timers = timers; }

	/**
	 * The six slots (0-5), read from each frame: enable bit and slot, hour, minute, and the period
	 * byte whose top two bits give the mode (3-6) and low six bits the duration in minutes.
	 */
	public ArrayList<TimerPlugTimeBean> getTimerList() {
		ArrayList<TimerPlugTimeBean> list = new ArrayList<TimerPlugTimeBean>();
		for (int i = 0; i < 6; i++) {
			TimerPlugTimeBean t = new TimerPlugTimeBean();
			t.setId(i);
			list.add(t);
		}
		for (int i = 0; timers != null && i + 10 <= timers.length(); i += 10) {
			int flags = Integer.parseInt(timers.substring(i + 2, i + 4), 16);
			int period = Integer.parseInt(timers.substring(i + 8, i + 10), 16);
			TimerPlugTimeBean t = list.get(flags & 0x0F);
			t.setTimer(true);
			t.setON((flags & 0x10) != 0);
			t.setHour(Integer.parseInt(timers.substring(i + 4, i + 6), 16));
			t.setMinute(Integer.parseInt(timers.substring(i + 6, i + 8), 16));
			t.setMode(3 + (period >> 6));
			t.setTime(period & 0x3F);
		}
		return list;
	}
}
