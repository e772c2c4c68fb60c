package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * One scene's devices, each in the state the scene sets.
 */
public class CMD3B_ServerSceneDevices extends ServerCommand {

    public java.util.ArrayList<Device> devices;

    public CMD3B_ServerSceneDevices(java.util.ArrayList<Device> devices) {
        super(0x3B);
        this.devices = devices;
    }
}
