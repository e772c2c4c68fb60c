package com.prirolia.protocol.object.device;

/**
 * Split air-conditioner frame. temp is sent as temp - 16; sysflag 0x20 on or normal, 0x21 off;
 * keyval 0 power, 1 temp down, 2 temp up, 3 mode, 4 speed, 5 auto sweep, 6 manual sweep.
 */
public class AirType5Device extends Device {

    private Boolean powerOn;
    private int temp;
    private int speed;
    private int mode;
    private int adirect;
    private int mdirect;
    private int sysflag;
    private int keyval;

    public Boolean getPowerOn() { return powerOn; }
    public void setPower(Boolean powerOn) { this.powerOn = powerOn; }
    public int getTemp() { return temp; }
    public void setTemp(int temp) { this.temp = temp; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getAdirect() { return adirect; }
    public void setAdirect(int adirect) { this.adirect = adirect; }
    public int getMdirect() { return mdirect; }
    public void setMdirect(int mdirect) { this.mdirect = mdirect; }
    public int getSysflag() { return sysflag; }
    public void setSysflag(int sysflag) { this.sysflag = sysflag; }
    public int getKeyval() { return keyval; }
    public void setKeyval(int keyval) { this.keyval = keyval; }
}
