package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A room and its devices. The id "add" marks the page that creates a room.
 */
public class RoomBean implements Serializable {

	private String id;
	private String roomName;
	/** index of the room picture */
	private int resId;
	private List<BaseBean> deviceList;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getRoomName() { return roomName; }
	public void setRoomName(String roomName) { this.roomName = roomName; }
	public int getResId() { return resId; }
	public void setResId(int resId) { this.resId = resId; }
	public List<BaseBean> getDeviceList() { return deviceList; }
	public void setDeviceList(List<BaseBean> deviceList) { this.deviceList = deviceList; }
}
