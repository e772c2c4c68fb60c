package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Saves the scene order (scene ids); answered by 0x35.
 */
public class CMD36_SortScene extends ServerCommand {

    public java.util.ArrayList<String> ids;

    public CMD36_SortScene(java.util.ArrayList<String> ids) {
        super(0x36);
        this.ids = ids;
    }
}
