package com.prirolia.protocol.object.device;

/**
 * Transparent device: its frame travels as a hex string.
 */
public class TranDevice extends Device {

    private String devdata;

    public String getDevdata() { return devdata; }
    public void setDevdata(String devdata) { this.devdata = devdata; }
}
