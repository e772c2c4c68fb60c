/*
 * Reply object with command byte 0x41 that pairs a device's sn with its timer list, so a receiver
 * can tell whose timers arrived.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.Timer;

/**
 * A device's timers.
 */
public class CMD41_ServerTimerList extends ServerCommand {

    public String sn;
    public java.util.ArrayList<Timer> timers;

    public CMD41_ServerTimerList(String sn, java.util.ArrayList<Timer> timers) {
        super(0x41);
        this.sn = sn;
        this.timers = timers;
    }
}
