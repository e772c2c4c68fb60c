/*
 * Reply object with command byte 0x11; its private flag and device are set once by the constructor
 * and exposed only through the two getters.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * A device was deleted (result true): the deleted device.
 */
public class CMD11_ServerDelDeviceResult extends ServerCommand {

    /**
     * No setter exists, so both keep the values sent.
     */
    private boolean result;
    private Device status;

    public CMD11_ServerDelDeviceResult(boolean result, Device status) {
        super(0x11);
        this.result = result;
        this.status = status;
    }

    public boolean isResult() {
        return result;
    }

    public Device getStatus() {
        return status;
    }
}
