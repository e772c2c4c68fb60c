package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;

/**
 * Shared base for device controls. Subclasses build a Device with setBasicInfo, add their data,
 * then call send.
 */
public class BaseControl {

	/**
	 * Created on the first send and reused for later sends from this instance.
	 */
	private PublicDeviceControl publicDeviceControl;

	/**
	 * Returns a new Device each call, of the class the bean's control sends, holding the bean's
	 * identity and status fields. The caller adds device data or power entries.
	 */
	protected Device setBasicInfo(BaseBean baseBean) {
		Device device = PublicDeviceConvert.getInstance().newDevice(baseBean);
		device.setId(baseBean.getSn());
		device.setPid(baseBean.getPid());
		device.setType(baseBean.getType());
		device.setIscenter(baseBean.isIscenter());
		device.setOnline(baseBean.isOnline());
		device.setName(baseBean.getName());
		device.setGroupid(baseBean.getGroupid());
		device.setPlace(baseBean.getPlace());
		device.setNetinfo(baseBean.getNetinfo());
		device.setSubtype(baseBean.getSubtype());
		return device;
	}

	/**
	 * 控制接口
	 */
	protected void send(Device device) {
		if (publicDeviceControl == null) {
			publicDeviceControl = new PublicDeviceControl();
		}
		publicDeviceControl.controlDevice(device);
	}
}
