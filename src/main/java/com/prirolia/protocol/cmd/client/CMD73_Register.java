package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Registers a user with the code sent to him (or his e-mail in place of it); answered by 0x7B (user) or 0xFF.
 */
public class CMD73_Register extends ServerCommand {

    public String user;
    public String pwd;
    public String code;
    public String suffix;

    public CMD73_Register(String user, String pwd, String code, String suffix) {
        super(0x73);
        this.user = user;
        this.pwd = pwd;
        this.code = code;
        this.suffix = suffix;
    }
}
