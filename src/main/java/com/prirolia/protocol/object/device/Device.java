/*
 * Plain serializable holder for one device's wire record; each field is read and written only
 * through its own getter and setter, with no validation, so callers decide which values are legal.
 * Subclasses extend it with frame fields rather than wrapping it.
 */
package com.prirolia.protocol.object.device;

import com.prirolia.protocol.object.Power;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A device on the wire: identity, power channels and, in data, the state fields of its bean by
 * field name. Subclasses add the fields of their control frames.
 */
public class Device implements Serializable {

    /**
     * id and pid are free strings; nothing here checks that pid names any other device.
     */
    private String id;
    private String pid;
    private int type;
    private int subtype;
    private boolean iscenter;
    private boolean online;
    private String name;
    private String groupid;
    private String place;
    private String netinfo;
    /**
     * Starts null, so callers must guard before iterating. Subclasses that add a Boolean powerOn
     * overload setPower with a different parameter type, which leaves this list setter in place.
     */
    private List<Power> power;
    /**
     * Starts as an empty map, so getData is non-null until setData replaces it, possibly with
     * null. setData keeps the caller's own map, so later changes the caller makes to that map show
     * here.
     */
    private HashMap<String, Object> data = new HashMap<String, Object>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getSubtype() { return subtype; }
    public void setSubtype(int subtype) { this.subtype = subtype; }
    public boolean isIscenter() { return iscenter; }
    public void setIscenter(boolean iscenter) { this.iscenter = iscenter; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGroupid() { return groupid; }
    public void setGroupid(String groupid) { this.groupid = groupid; }
    public String getPlace() { return place; }
    public void setPlace(String place) { this.place = place; }
    public String getNetinfo() { return netinfo; }
    public void setNetinfo(String netinfo) { this.netinfo = netinfo; }
    public List<Power> getPower() { return power; }
    public void setPower(List<Power> power) { this.power = power; }
    public HashMap<String, Object> getData() { return data; }
    public void setData(HashMap<String, Object> data) { this.data = data; }
}
