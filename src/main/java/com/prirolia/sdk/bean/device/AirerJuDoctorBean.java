/*
 * Holds the rack's power, bakedry, winddry, disinfection and light flags plus an operate code. All
 * are independent, so nothing stops several modes being true at once.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Drying rack, type 28 subtype 5. operate: 3 raise, 4 lower, 5 stop.
 */
public class AirerJuDoctorBean extends BaseBean {

	private boolean on;
	private boolean bakedry;
	private boolean winddry;
	private boolean disinfection;
	private boolean light;
	/**
	 * operate is a plain int: setOperate accepts values outside the listed codes, and the default
	 * 0 is none of them.
	 */
	private int operate;

	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
	public boolean isBakedry() { return bakedry; }
	public void setBakedry(boolean bakedry) { this.bakedry = bakedry; }
	public boolean isWinddry() { return winddry; }
	public void setWinddry(boolean winddry) { this.winddry = winddry; }
	public boolean isDisinfection() { return disinfection; }
	public void setDisinfection(boolean disinfection) { this.disinfection = disinfection; }
	public boolean isLight() { return light; }
	public void setLight(boolean light) { this.light = light; }
	public int getOperate() { return operate; }
	public void setOperate(int operate) { this.operate = operate; }
}
