package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * Saves a new (id null) or edited scene: its name and the state each device is set to; answered
 * by 0x35.
 */
public class CMD38_SaveScene extends ServerCommand {

    public String id;
    public String name;
    public java.util.ArrayList<Device> actions;

    public CMD38_SaveScene(String id, String name, java.util.ArrayList<Device> actions) {
        super(0x38);
        this.id = id;
        this.name = name;
        this.actions = actions;
    }
}
