package com.prirolia.protocol.cmd.client;

/**
 * Tenant login (the tenant password); answered like CMD02.
 */
public class CMD0A_LoginTenant extends CMD02_Login {

    public CMD0A_LoginTenant(String user, String pwd, String suffix) {
        super(user, pwd, suffix);
        CMDByte = 0x0A;
    }
}
