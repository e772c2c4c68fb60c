package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for the user's devices; answered by 0x05.
 */
public class CMD04_GetDeviceList extends ServerCommand {

    public CMD04_GetDeviceList() {
        super(0x04);
    }
}
