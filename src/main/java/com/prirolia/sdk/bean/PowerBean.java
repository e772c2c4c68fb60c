package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * One channel ("路") of a multi-way switch or curtain.
 */
public class PowerBean implements Serializable {

	private int way;
	private boolean on;
	private String name;

	public PowerBean(int way, boolean on) {
		this.way = way;
		this.on = on;
	}

	public int getWay() { return way; }
	public boolean isOn() { return on; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
