package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Runs a scene; every device it changes is answered by 0x09.
 */
public class CMD3E_RunScene extends ServerCommand {

    public String id;

    public CMD3E_RunScene(String id) {
        super(0x3E);
        this.id = id;
    }
}
