package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.object.device.Device;

/**
 * A device behind a gateway was added (result true) with its state.
 */
public class CMD0F_ServerAddSlaveDeviceResult extends ServerCommand {

    private boolean result;
    private Device status;

    public CMD0F_ServerAddSlaveDeviceResult(boolean result, Device status) {
        super(0x0F);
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
