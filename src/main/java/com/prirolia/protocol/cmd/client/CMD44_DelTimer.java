package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Deletes a timer of a device; answered by 0x41 or 0xFF.
 */
public class CMD44_DelTimer extends ServerCommand {

    public String sn;
    public String id;

    public CMD44_DelTimer(String sn, String id) {
        super(0x44);
        this.sn = sn;
        this.id = id;
    }
}
