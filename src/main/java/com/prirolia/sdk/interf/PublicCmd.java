/*
 * Turns each app request into one client command object and hands it to PublicConnectServer, which
 * writes it on the open connection. Nothing here waits for an answer or returns one. Answers come
 * back later through PublicServer, which posts every server command as a ResultEvent. The single
 * shared instance keeps no state, so calls may come in any order, but a request made while no
 * connection is open is dropped by the sender.
 */
package com.prirolia.sdk.interf;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.*;
import com.prirolia.protocol.object.Timer;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.TimerBean;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.means.PublicDeviceConvert;

import java.util.ArrayList;

/**
 * The requests to the cloud server. Each answer arrives as the ResultEvent its command class
 * names (255 with an error code when it fails).
 */
public class PublicCmd {

    /**
     * The only instance, created when the class loads; it has no other fields.
     */
    private static final PublicCmd instance = new PublicCmd();

    public static PublicCmd getInstance() {
        return instance;
    }

    /**
     * Every request goes through here. With no open connection, PublicConnectServer logs the
     * command and drops it without queueing, so that request gets no answer.
     */
    private void send(ServerCommand cmd) {
        PublicConnectServer.getInstance().send(cmd);
    }

    public void login(String user, String pwd, String suffix) {
        send(new CMD02_Login(user, pwd, suffix));
    }

    public void loginTenant(String user, String pwd, String suffix) {
        send(new CMD0A_LoginTenant(user, pwd, suffix));
    }

    public void getRoomList() {
        send(new CMD68_GetRoomList());
    }

    public void addRoom(String name, int resIndex) {
        send(new CMD70_AddRoom(name, resIndex));
    }

    public void editRoom(String roomId, String name) {
        send(new CMD71_EditRoom(roomId, name));
    }

    public void deleteRoom(String roomId) {
        send(new CMD72_DelRoom(roomId));
    }

    public void getDeviceList() {
        send(new CMD04_GetDeviceList());
    }

    public void getSceneList() {
        send(new CMD34_GetSceneList());
    }

    public void sortScene(ArrayList<String> ids) {
        send(new CMD36_SortScene(ids));
    }

    public void getCommonList() {
        send(new CMD5E_GetCommonList());
    }

    public void sortCommon(ArrayList<String> sns) {
        send(new CMD60_SortCommon(sns));
    }

    public void addCommon(String sn) {
        send(new CMD2C_AddCommon(sn));
    }

    public void deleteCommon(String sn) {
        send(new CMD2E_DelCommon(sn));
    }

    public void modifyDeviceName(String sn, String name) {
        send(new CMD12_ModifyDeviceName(sn, name));
    }

    public void moveDevice(String sn, String roomId) {
        send(new CMD24_MoveDevice(sn, roomId));
    }

    public void deleteDevice(String sn) {
        send(new CMD10_DelDevice(sn));
    }

    public void deleteScene(String id) {
        send(new CMD3C_DelScene(id));
    }

    public void runScene(String id) {
        send(new CMD3E_RunScene(id));
    }

    public void getSceneDevices(String id) {
        send(new CMD3A_GetSceneDevices(id));
    }

    /** Saves a new (id null) or edited scene; actions are the device beans in the state it sets. */
    public void saveScene(String id, String name, java.util.List<BaseBean> actions) {
        ArrayList<Device> devices = new ArrayList<>();
        // The devices are built in the same order as actions, each bean converted to the protocol
        // Device form. An empty list sends a scene with no devices.
        for (BaseBean bean : actions) devices.add(PublicDeviceConvert.getInstance().convertDevice(bean));
        send(new CMD38_SaveScene(id, name, devices));
    }

    public void getTimerList(String sn) {
        send(new CMD40_GetTimerList(sn));
    }

    /** Saves a new (id null) or edited timer of the device. */
    public void saveTimer(String sn, TimerBean t) {
        // Only the id, hour, minute, week, on flag and temp of the bean are copied into the
        // protocol Timer.
        send(new CMD42_SaveTimer(sn, new Timer(t.getId(), t.getHour(), t.getMinute(), t.getWeek(), t.isOn(), t.getTemp())));
    }

    public void deleteTimer(String sn, String id) {
        send(new CMD44_DelTimer(sn, id));
    }

    public void register(String user, String pwd, String code, String suffix) {
        send(new CMD73_Register(user, pwd, code, suffix));
    }

    public void resetPassword(String user, String pwd, String code, String suffix) {
        send(new CMD74_ResetPassword(user, pwd, code, suffix));
    }

    public void modifyPassword(String oldPwd, String newPwd) {
        send(new CMD75_ModifyPassword(oldPwd, newPwd));
    }

    public void modifyInfo(String email) {
        send(new CMD76_ModifyInfo(email));
    }

    /**
     * Adds the device with this mac (a configured gateway) to a room: 13/15 when added, 255 with
     * 110 (already added) or 108 (the server has no record of it).
     */
    public void receiveDeviceAddCenter(String mac, String devName, String roomName, String roomId) {
        send(new CMD0C_AddMasterDevice(mac, devName, roomName, roomId));
    }
}
