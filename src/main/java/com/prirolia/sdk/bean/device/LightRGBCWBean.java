/*
 * Holds the state of an RGB light with a colour-temperature channel: brightness for RGB and CW,
 * the colour temperature, the colour channels, mode, freq and one on flag per channel.
 * PublicControl.control sends only the two flags, through the control's setPower.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * RGB light with a colour-temperature channel, types 6 and 12. Power index 0 is CW, 1 is RGB.
 */
public class LightRGBCWBean extends BaseBean {

	private int brightnessRGB;
	private int brightnessCW;
	private int colortemp;
	private int r;
	private int g;
	private int b;
	private int mode;
	private int freq;
	/**
	 * The flags reach setPower as the RGB flag first and the CW flag second. This is the reverse
	 * of the power index order, where 0 is CW and 1 is RGB.
	 */
	private boolean cwOn;
	private boolean rgbOn;

	public int getBrightnessRGB() { return brightnessRGB; }
	public void setBrightnessRGB(int brightnessRGB) { this.brightnessRGB = brightnessRGB; }
	public int getBrightnessCW() { return brightnessCW; }
	public void setBrightnessCW(int brightnessCW) { this.brightnessCW = brightnessCW; }
	public int getColortemp() { return colortemp; }
	public void setColortemp(int colortemp) { this.colortemp = colortemp; }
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
	public boolean isCWON() { return cwOn; }
	public void setCWON(boolean cwOn) { this.cwOn = cwOn; }
	public boolean isRGBON() { return rgbOn; }
	public void setRGBON(boolean rgbOn) { this.rgbOn = rgbOn; }
}
