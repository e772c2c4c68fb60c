package com.prirolia.protocol.object.device;

/**
 * RGB light frame. brightness1 is the C/CW channel, brightness2 the RGB channel; the RGB-C and
 * RGB-CW lights send their two power channels in the inherited power list.
 */
public class LightRGBDevice extends Device {

    private Boolean powerOn;
    private int freq;
    private int brightness1;
    private int brightness2;
    private int mode;
    private int r;
    private int g;
    private int b;
    private int colortemp;

    public Boolean getPowerOn() { return powerOn; }
    public void setPower(Boolean powerOn) { this.powerOn = powerOn; }
    public int getFreq() { return freq; }
    public void setFreq(int freq) { this.freq = freq; }
    public int getBrightness1() { return brightness1; }
    public void setBrightness1(int brightness1) { this.brightness1 = brightness1; }
    public int getBrightness2() { return brightness2; }
    public void setBrightness2(int brightness2) { this.brightness2 = brightness2; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getR() { return r; }
    public void setR(int r) { this.r = r; }
    public int getG() { return g; }
    public void setG(int g) { this.g = g; }
    public int getB() { return b; }
    public void setB(int b) { this.b = b; }
    public int getColortemp() { return colortemp; }
    public void setColortemp(int colortemp) { this.colortemp = colortemp; }
}
