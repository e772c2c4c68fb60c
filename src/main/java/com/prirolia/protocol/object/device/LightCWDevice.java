/*
 * Light frame with a power flag, brightness and colour temperature, all unchecked.
 * setPower(Boolean) sits beside the inherited setPower(List<Power>) as an overload, so a bare null
 * argument is ambiguous and must be cast.
 */
package com.prirolia.protocol.object.device;

public class LightCWDevice extends Device {

    private Boolean powerOn;
    private int brightness;
    private int colortemp;

    public Boolean getPowerOn() { return powerOn; }
    public void setPower(Boolean powerOn) { this.powerOn = powerOn; }
    public int getBrightness() { return brightness; }
    public void setBrightness(int brightness) { this.brightness = brightness; }
    public int getColortemp() { return colortemp; }
    public void setColortemp(int colortemp) { this.colortemp = colortemp; }
}
