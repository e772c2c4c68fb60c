package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Deletes a device; answered by 0x11 or 0xFF.
 */
public class CMD10_DelDevice extends ServerCommand {

    public String sn;

    public CMD10_DelDevice(String sn) {
        super(0x10);
        this.sn = sn;
    }
}
