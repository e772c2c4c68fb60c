/*
 * Reply object with command byte 0x05 whose only payload is the device list, stored by reference
 * as the constructor receives it.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * The user's devices.
 */
public class CMD05_ServerDeviceList extends ServerCommand {

    public java.util.ArrayList<Device> devices;

    public CMD05_ServerDeviceList(java.util.ArrayList<Device> devices) {
        super(0x05);
        this.devices = devices;
    }
}
