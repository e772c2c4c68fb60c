package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for a device's timers; answered by 0x41 or 0xFF.
 */
public class CMD40_GetTimerList extends ServerCommand {

    public String sn;

    public CMD40_GetTimerList(String sn) {
        super(0x40);
        this.sn = sn;
    }
}
