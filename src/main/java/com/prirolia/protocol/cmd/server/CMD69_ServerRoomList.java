package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Rooms, each {id, name, resIndex}: 0x69 the room list, 0x6A one room added, 0x6B one room edited.
 */
public class CMD69_ServerRoomList extends ServerCommand {

    public java.util.ArrayList<String[]> rooms;

    public CMD69_ServerRoomList(int cmd, java.util.ArrayList<String[]> rooms) {
        super(cmd);
        this.rooms = rooms;
    }
}
