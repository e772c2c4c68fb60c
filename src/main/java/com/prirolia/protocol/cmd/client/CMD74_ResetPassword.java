package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Sets a new password with the code sent to the user; answered by 0x7C (user) or 0xFF.
 */
public class CMD74_ResetPassword extends ServerCommand {

    public String user;
    public String pwd;
    public String code;
    public String suffix;

    public CMD74_ResetPassword(String user, String pwd, String code, String suffix) {
        super(0x74);
        this.user = user;
        this.pwd = pwd;
        this.code = code;
        this.suffix = suffix;
    }
}
