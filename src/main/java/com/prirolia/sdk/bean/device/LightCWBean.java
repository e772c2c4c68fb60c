/*
 * Holds the brightness, colour temperature and on flag of a colour-temperature light.
 * PublicControl.control always calls the light control's setPower with isOn and the bean.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Colour-temperature light, type 13.
 */
public class LightCWBean extends BaseBean {

	private int brightness;
	private int colortemp;
	private boolean on;

	public int getBrightness() { return brightness; }
	public void setBrightness(int brightness) { this.brightness = brightness; }
	public int getColortemp() { return colortemp; }
	public void setColortemp(int colortemp) { this.colortemp = colortemp; }
	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
}
