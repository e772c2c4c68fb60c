package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Deletes a room; answered by 0x6C (id) or 0xFF.
 */
public class CMD72_DelRoom extends ServerCommand {

    public String id;

    public CMD72_DelRoom(String id) {
        super(0x72);
        this.id = id;
    }
}
