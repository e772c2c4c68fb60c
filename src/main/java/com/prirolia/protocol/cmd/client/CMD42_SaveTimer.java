package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.Timer;

/**
 * Saves a new (id null) or edited timer of a device; answered by 0x41 or 0xFF.
 */
public class CMD42_SaveTimer extends ServerCommand {

    public String sn;
    public Timer timer;

    public CMD42_SaveTimer(String sn, Timer timer) {
        super(0x42);
        this.sn = sn;
        this.timer = timer;
    }
}
