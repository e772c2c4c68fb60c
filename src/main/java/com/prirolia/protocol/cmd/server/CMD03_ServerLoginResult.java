/*
 * Reply object with command byte 0x03 whose only payload is the username string of a successful
 * login.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Login succeeded: the user's record.
 */
public class CMD03_ServerLoginResult extends ServerCommand {

    public String username;

    public CMD03_ServerLoginResult(String username) {
        super(0x03);
        this.username = username;
    }
}
