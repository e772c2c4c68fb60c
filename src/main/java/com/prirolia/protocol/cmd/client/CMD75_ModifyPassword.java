package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Changes the logged-in user's password; answered by 0x7D or 0xFF.
 */
public class CMD75_ModifyPassword extends ServerCommand {

    public String oldPwd;
    public String newPwd;

    public CMD75_ModifyPassword(String oldPwd, String newPwd) {
        super(0x75);
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
