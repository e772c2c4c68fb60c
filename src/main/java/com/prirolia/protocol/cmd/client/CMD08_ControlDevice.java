package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * Controls one device: the filled Device goes to the server, which answers with its new state.
 */
public class CMD08_ControlDevice extends ServerCommand {

    public Device device;

    public CMD08_ControlDevice(Device device) {
        super(0x08);
        this.device = device;
    }
}
