/*
 * Light frame with a power flag and one light level. setPower(Boolean) overloads the inherited
 * list setter rather than replacing it.
 */
package com.prirolia.protocol.object.device;

public class LightCDevice extends Device {

    private Boolean powerOn;
    private int light;

    public Boolean getPowerOn() { return powerOn; }
    public void setPower(Boolean powerOn) { this.powerOn = powerOn; }
    public int getLight() { return light; }
    public void setLight(int light) { this.light = light; }
}
