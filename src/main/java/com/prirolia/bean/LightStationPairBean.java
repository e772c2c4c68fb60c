package com.prirolia.bean;

/** One key (num, 0..31) of the light-station remote sn, to bind to a timer plug. */
public class LightStationPairBean {
    public String sn;
    public int num;
}
