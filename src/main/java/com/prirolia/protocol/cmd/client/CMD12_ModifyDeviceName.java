package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Renames a device; answered by 0x13 (the device) or 0xFF.
 */
public class CMD12_ModifyDeviceName extends ServerCommand {

    public String sn;
    public String name;

    public CMD12_ModifyDeviceName(String sn, String name) {
        super(0x12);
        this.sn = sn;
        this.name = name;
    }
}
