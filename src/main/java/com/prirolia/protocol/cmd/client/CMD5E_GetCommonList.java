package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for the common list; answered by 0x5F.
 */
public class CMD5E_GetCommonList extends ServerCommand {

    public CMD5E_GetCommonList() {
        super(0x5E);
    }
}
