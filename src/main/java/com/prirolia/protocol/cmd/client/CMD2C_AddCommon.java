package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Adds a device to the common list; answered by 0x2D (sn) or 0xFF.
 */
public class CMD2C_AddCommon extends ServerCommand {

    public String sn;

    public CMD2C_AddCommon(String sn) {
        super(0x2C);
        this.sn = sn;
    }
}
