package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for the user's scenes; answered by 0x35.
 */
public class CMD34_GetSceneList extends ServerCommand {

    public CMD34_GetSceneList() {
        super(0x34);
    }
}
