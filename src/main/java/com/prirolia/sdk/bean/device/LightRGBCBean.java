/*
 * Holds the state of an RGB light with a white channel: separate brightness values for RGB and C,
 * the colour channels, mode, freq and one on flag per channel. PublicControl.control sends only
 * the two flags, through the control's setPower.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * RGB light with a white channel, type 11. Power index 0 is C, 1 is RGB.
 */
public class LightRGBCBean extends BaseBean {

	private int brightnessRGB;
	private int brightnessC;
	private int r;
	private int g;
	private int b;
	private int mode;
	private int freq;
	/**
	 * The two flags go to setPower as the RGB flag first and the C flag second. This is the
	 * reverse of the power index order, where 0 is C and 1 is RGB.
	 */
	private boolean cOn;
	private boolean rgbOn;

	public int getBrightnessRGB() { return brightnessRGB; }
	public void setBrightnessRGB(int brightnessRGB) { this.brightnessRGB = brightnessRGB; }
	public int getBrightnessC() { return brightnessC; }
	public void setBrightnessC(int brightnessC) { this.brightnessC = brightnessC; }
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
	public boolean isCON() { return cOn; }
	public void setCON(boolean cOn) { this.cOn = cOn; }
	public boolean isRGBON() { return rgbOn; }
	public void setRGBON(boolean rgbOn) { this.rgbOn = rgbOn; }
}
