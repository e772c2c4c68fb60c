package com.prirolia.sdk.means;

import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.object.device.Device;

/**
 * Sends a filled device to the server as a control command.
 */
public class PublicDeviceControl {

	public void controlDevice(Device device) {
		PublicConnectServer.getInstance().send(new CMD08_ControlDevice(device));
	}
}
