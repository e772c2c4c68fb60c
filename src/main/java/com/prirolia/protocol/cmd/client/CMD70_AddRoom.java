package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Adds a room; answered by 0x6A (the room).
 */
public class CMD70_AddRoom extends ServerCommand {

    public String name;
    public int resIndex;

    public CMD70_AddRoom(String name, int resIndex) {
        super(0x70);
        this.name = name;
        this.resIndex = resIndex;
    }
}
