/*
 * Request object for a registration code: the constructor fixes the command byte at 0x48 and keeps
 * six strings, which travel with the serialized object.
 */
package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Asks for a registration code (sms); answered by 0x7F (token) or 0xFF.
 */
public class CMD48_RegisterWithMethod extends ServerCommand {

    public String language;
    public String phoneAndCode;
    public String extra;
    public String phone;
    public String method;
    public String extra2;

    /**
     * Every argument is stored as given, in parameter order, with no checks.
     */
    public CMD48_RegisterWithMethod(String language, String phoneAndCode, String extra, String phone, String method, String extra2) {
        super(0x48);
        this.language = language;
        this.phoneAndCode = phoneAndCode;
        this.extra = extra;
        this.phone = phone;
        this.method = method;
        this.extra2 = extra2;
    }
}
