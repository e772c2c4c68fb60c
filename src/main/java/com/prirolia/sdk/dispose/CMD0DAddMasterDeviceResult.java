/*
 * Turns the server's add-master-device reply into a listener callback: on success, the reported
 * Device is converted through PublicDeviceConvert and delivered to onBase on a pool thread.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD0D_ServerAddMasterDeviceResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.listener.OnBaseListener;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD0DAddMasterDeviceResult {

	public void Result(ServerCommand serverCommand, final OnBaseListener callBack) {
		// The cast assumes only this reply type is routed here; any other ServerCommand throws
		// ClassCastException.
		CMD0D_ServerAddMasterDeviceResult cmd = (CMD0D_ServerAddMasterDeviceResult) serverCommand;
		// When the result is false, nothing is scheduled, so the listener gets no call at all.
		if (cmd.isResult()) {
			final Device device = cmd.getStatus();
			// Conversion and the callback run off the calling thread, so onBase may fire after
			// Result has returned.
			Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					callBack.onBase(PublicDeviceConvert.getInstance().convertBean(device));
				}
			});
		}
	}
}
