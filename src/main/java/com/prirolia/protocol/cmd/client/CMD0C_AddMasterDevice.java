package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Adds a device to a room by its mac or sn; answered by 0x0D (gateway), 0x0F (other device) or 0xFF.
 */
public class CMD0C_AddMasterDevice extends ServerCommand {

    public String mac;
    public String name;
    public String roomName;
    public String roomId;

    public CMD0C_AddMasterDevice(String mac, String name, String roomName, String roomId) {
        super(0x0C);
        this.mac = mac;
        this.name = name;
        this.roomName = roomName;
        this.roomId = roomId;
    }
}
