/*
 * Arms and disarms a security device. Both public methods convert the BaseBean into a TranDevice
 * and return silently on null. They then send devdata built as "A2", the bean's sn and a trailing
 * code ("FD" for arming, "BD" for disarming) through a PublicDeviceControl created on the first
 * send.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;

public class SafeCenterControl {

	private PublicDeviceControl publicDeviceControl;

	/**
	 * 布防
	 */
	public void arming(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// The sn is inserted as is, with no length or format check.
		tranDevice.setDevdata(new StringBuffer("A2").append(baseBean.getSn()).append("FD").toString());
		send(tranDevice);
	}

	/**
	 * 撤防
	 */
	public void disarm(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata(new StringBuffer("A2").append(baseBean.getSn()).append("BD").toString());
		send(tranDevice);
	}

	private TranDevice convert(BaseBean baseBean) {
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(baseBean);
	}

	private void send(TranDevice tranDevice) {
		if (publicDeviceControl == null) {
			publicDeviceControl = new PublicDeviceControl();
		}
		publicDeviceControl.controlDevice(tranDevice);
	}

}
