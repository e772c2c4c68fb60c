/*
 * Drives a plain curtain by sending three Power entries, numbered 0, 1 and 2 for open, close and
 * stop, through BaseControl. Each public method checks the bean type and then sets exactly one
 * entry true, so every command states all three channels.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.CurtainOrdinaryBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class CurtainControl extends BaseControl {

	/**
	 * Beans of another type, or null, are logged and ignored.
	 */
	private Boolean isCheckBean(BaseBean baseBean) {
		if (baseBean instanceof CurtainOrdinaryBean) {
			return true;
		} else {
			Tool_Log4Trace.showError("BeanType Error");
			return false;
		}
	}

	public void setOpen(BaseBean baseBean, Boolean isOpen) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		combination(baseBean, true, false, false);
	}

	public void setClose(BaseBean baseBean, Boolean isClose) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		combination(baseBean, false, true, false);
	}

	public void setStop(BaseBean baseBean, Boolean isStop) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		combination(baseBean, false, false, true);
	}

	private void combination(BaseBean baseBean,Boolean isOpen,Boolean isClose,Boolean isStop) {
		// setBasicInfo returns a new Device on each call, so the Power list is built fresh for
		// every command.
		Device device = setBasicInfo(baseBean);
		List<Power> list = new ArrayList<Power>();

		Power openPower = new Power(0, isOpen);
		list.add(openPower);
		Power closePower = new Power(1, isClose);
		list.add(closePower);
		Power stopPower = new Power(2,isStop);
		list.add(stopPower);

		device.setPower(list);
		send(device);
	}
}
