/*
 * Wraps the info map carried by an edit-additional-info server reply in an AdditionalInfoBean and
 * delivers it to the listener on a pool thread, with no success check.
 */
package com.prirolia.sdk.dispose;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.listener.AdditionalInfoListener;
import com.prirolia.sdk.tool.Tool_ThreadPool;

public class CMD67EditAdditionalInfoResult {

	public void Result(ServerCommand serverCommand, final AdditionalInfoListener callBack) {
		CMD67_ServerEditAdditionalInfo cmd = (CMD67_ServerEditAdditionalInfo) serverCommand;
		// Every reply schedules a callback, and the bean is built inside the task on the pool
		// thread rather than on the caller's thread.
		Tool_ThreadPool.getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				AdditionalInfoBean bean = new AdditionalInfoBean();
				// getInfo is read only when the task runs, not when Result is called.
				bean.setMap(cmd.getInfo());
				callBack.CallBack(bean);
			}
		});
	}
}
