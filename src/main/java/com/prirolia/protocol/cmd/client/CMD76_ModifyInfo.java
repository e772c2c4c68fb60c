package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Changes the logged-in user's e-mail; answered by 0x7E.
 */
public class CMD76_ModifyInfo extends ServerCommand {

    public String email;

    public CMD76_ModifyInfo(String email) {
        super(0x76);
        this.email = email;
    }
}
