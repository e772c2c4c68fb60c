package com.prirolia.bean;

/** A user-given name for one channel (way, a decimal string) of the multi-way switch sn. */
public class RoadNameBean {
    public String sn;
    public String way;
    public String name;
}
