package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for the user's rooms; answered by 0x69.
 */
public class CMD68_GetRoomList extends ServerCommand {

    public CMD68_GetRoomList() {
        super(0x68);
    }
}
