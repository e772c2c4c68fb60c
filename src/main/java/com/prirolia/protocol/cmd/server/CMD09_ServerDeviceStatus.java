package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * One device: 0x09 its state after a control, 0xFC a state it reported, 0x13 renamed, 0x25 moved.
 */
public class CMD09_ServerDeviceStatus extends ServerCommand {

    public Device device;

    public CMD09_ServerDeviceStatus(int cmd, Device device) {
        super(cmd);
        this.device = device;
    }
}
