package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Removes a device from the common list; answered by 0x2F (sn) or 0xFF.
 */
public class CMD2E_DelCommon extends ServerCommand {

    public String sn;

    public CMD2E_DelCommon(String sn) {
        super(0x2E);
        this.sn = sn;
    }
}
