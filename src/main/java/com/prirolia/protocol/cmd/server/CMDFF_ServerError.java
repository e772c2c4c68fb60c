package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * A request failed: 623 unknown user, 109 wrong password, 7 user or password wrong, 110 device
 * already added, 108 no record, 107 device does not exist, 606 delete failed, 620 already in the
 * common list.
 */
public class CMDFF_ServerError extends ServerCommand {

    public int code;

    public CMDFF_ServerError(int code) {
        super(0xFF);
        this.code = code;
    }
}
