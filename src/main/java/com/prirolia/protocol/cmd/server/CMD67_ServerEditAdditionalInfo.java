package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

import java.util.HashMap;

/**
 * The user's additional info (key to value), sent after it changed.
 */
public class CMD67_ServerEditAdditionalInfo extends ServerCommand {

    private HashMap<String, String> info;

    public CMD67_ServerEditAdditionalInfo(HashMap<String, String> info) {
        super(0x67);
        this.info = info;
    }

    public HashMap<String, String> getInfo() {
        return info;
    }
}
