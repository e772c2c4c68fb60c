package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Renames a room; answered by 0x6B (the room) or 0xFF.
 */
public class CMD71_EditRoom extends ServerCommand {

    public String id;
    public String name;

    public CMD71_EditRoom(String id, String name) {
        super(0x71);
        this.id = id;
        this.name = name;
    }
}
