/*
 * Handles the server's delete-device reply by converting the reported Device with
 * PublicDeviceConvert and handing it to the listener on a pool thread, but only when the reply
 * reports success.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD11_ServerDelDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD11DeleteDeviceResult {

	public void Result(ServerCommand serverCommand, final OnBaseListener callBack) {
		CMD11_ServerDelDeviceResult cmd = (CMD11_ServerDelDeviceResult) serverCommand;
		// The device is read before the result check, yet it is only used when isResult is true.
		final Device device = cmd.getStatus();
		// On failure no task is queued, and callBack never hears back.
		if (cmd.isResult()) {
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					callBack.onBase(PublicDeviceConvert.getInstance().convertBean(device));
				}
			});
		}
	}

}
