/*
 * Holds the mutable state of an RGB light: brightness, the three colour channels, mode, freq and
 * an on flag. When this bean reaches PublicControl.control, the RGB light control's setPower is
 * called with the bean and isOn. A colour or brightness change made through control() therefore
 * still goes out as a power command.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * RGB light, type 15.
 */
public class LightRGBBean extends BaseBean {

	private int brightness;
	private int r;
	private int g;
	private int b;
	private int mode;
	private int freq;
	private boolean on;

	public int getBrightness() { return brightness; }
	public void setBrightness(int brightness) { this.brightness = brightness; }
	public int getR() { return r; }
	public void setR(int r) { this.r = r; }
	public int getG() { return g; }
	public void setG(int g) { this.g = g; }
	public int getB() { return b; }
	public void setB(int b) { this.b = b; }
	public int getMode() { return mode; }
	public void setMode(int mode) { this.mode = mode; }
	public int getFreq() { return freq; }
	public void setFreq(int freq) { this.freq = freq; }
	public boolean isOn() { return on; }
	public void setOn(boolean on) { this.on = on; }
}
