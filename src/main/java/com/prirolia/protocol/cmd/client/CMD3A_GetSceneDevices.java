package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for one scene's devices, each in the state the scene sets; answered by 0x3B.
 */
public class CMD3A_GetSceneDevices extends ServerCommand {

    public String id;

    public CMD3A_GetSceneDevices(String id) {
        super(0x3A);
        this.id = id;
    }
}
