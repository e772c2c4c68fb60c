package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One device as the app sees it. sn is its identity; subclasses add the state of each device kind.
 */
public class BaseBean implements Serializable {

	private String sn;
	/** sn of the gateway the device hangs on */
	private String pid;
	private int type;
	private int subtype;
	private boolean online;
	private boolean iscenter;
	private String name;
	private String groupid;
	/** room name */
	private String place;
	private String netinfo;
	/** one entry per switch channel */
	private List<PowerBean> power;

	public String getSn() { return sn; }
	public void setSn(String sn) { this.sn = sn; }
	public String getPid() { return pid; }
	public void setPid(String pid) { this.pid = pid; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getSubtype() { return subtype; }
	public void setSubtype(int subtype) { this.subtype = subtype; }
	public boolean isOnline() { return online; }
	public void setOnline(boolean online) { this.online = online; }
	public boolean isIscenter() { return iscenter; }
	public void setIscenter(boolean iscenter) { this.iscenter = iscenter; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getGroupid() { return groupid; }
	public void setGroupid(String groupid) { this.groupid = groupid; }
	public String getPlace() { return place; }
	public void setPlace(String place) { this.place = place; }
	public String getNetinfo() { return netinfo; }
	public void setNetinfo(String netinfo) { this.netinfo = netinfo; }
	public List<PowerBean> getPower() { return power; }
	public void setPower(List<PowerBean> power) { this.power = power; }
}
