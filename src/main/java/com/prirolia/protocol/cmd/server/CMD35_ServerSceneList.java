/*
 * Reply object with command byte 0x35 whose payload is one list of string arrays, stored by
 * reference as received.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * The user's scenes, each {id, name}.
 */
public class CMD35_ServerSceneList extends ServerCommand {

    public java.util.ArrayList<String[]> scenes;

    public CMD35_ServerSceneList(java.util.ArrayList<String[]> scenes) {
        super(0x35);
        this.scenes = scenes;
    }
}
