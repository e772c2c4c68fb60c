package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * The devices of the user's common list, in its order.
 */
public class CMD5F_ServerCommonList extends ServerCommand {

    public java.util.ArrayList<Device> devices;

    public CMD5F_ServerCommonList(java.util.ArrayList<Device> devices) {
        super(0x5F);
        this.devices = devices;
    }
}
