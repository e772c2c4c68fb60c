package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Moves a device to another room; answered by 0x25 (the device) or 0xFF.
 */
public class CMD24_MoveDevice extends ServerCommand {

    public String sn;
    public String roomId;

    public CMD24_MoveDevice(String sn, String roomId) {
        super(0x24);
        this.sn = sn;
        this.roomId = roomId;
    }
}
