package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Deletes a scene; answered by 0x3D (id) or 0xFF.
 */
public class CMD3C_DelScene extends ServerCommand {

    public String id;

    public CMD3C_DelScene(String id) {
        super(0x3C);
        this.id = id;
    }
}
