package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for a code by sms or e-mail for a known user; answered by 0x7F (token) or 0xFF.
 */
public class CMD4C_CheckEmailOrPhone extends ServerCommand {

    public String language;
    public String phoneAndCode;
    public String extra;
    public String phone;
    public String method;

    public CMD4C_CheckEmailOrPhone(String language, String phoneAndCode, String extra, String phone, String method) {
        super(0x4C);
        this.language = language;
        this.phoneAndCode = phoneAndCode;
        this.extra = extra;
        this.phone = phone;
        this.method = method;
    }
}
