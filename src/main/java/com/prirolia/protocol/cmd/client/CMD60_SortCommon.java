package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Saves the common list order (sns); answered by 0x5F.
 */
public class CMD60_SortCommon extends ServerCommand {

    public java.util.ArrayList<String> sns;

    public CMD60_SortCommon(java.util.ArrayList<String> sns) {
        super(0x60);
        this.sns = sns;
    }
}
