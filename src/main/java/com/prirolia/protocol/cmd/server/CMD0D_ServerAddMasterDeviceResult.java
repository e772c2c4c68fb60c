/*
 * Reply object with command byte 0x0D; the success flag and device state are private, set once by
 * the constructor and readable only through isResult and getStatus, never changed afterward.
 */
package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * A gateway was added (result true) with its state.
 */
public class CMD0D_ServerAddMasterDeviceResult extends ServerCommand {

    private boolean result;
    private Device status;

    public CMD0D_ServerAddMasterDeviceResult(boolean result, Device status) {
        super(0x0D);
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
