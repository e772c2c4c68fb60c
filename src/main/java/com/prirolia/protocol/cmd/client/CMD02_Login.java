package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Owner login; answered by 0x03 (user) or 0xFF (error).
 */
public class CMD02_Login extends ServerCommand {

    public String user;
    public String pwd;
    public String suffix;

    public CMD02_Login(String user, String pwd, String suffix) {
        super(0x02);
        this.user = user;
        this.pwd = pwd;
        this.suffix = suffix;
    }
}
