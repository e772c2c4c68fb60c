/*
 * Sends hex commands to a percentage curtain motor. Every public method converts the bean to a
 * TranDevice and builds devdata as the bean's child type and version followed by a command. The
 * commands are 8080 open, 4040 close, 2020 stop, 0101 plus a position byte, A101 and A201. It
 * sends through a PublicDeviceControl created on first use. It does not extend BaseControl and,
 * unlike the bath heater control, keeps no device between calls.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.CurtainPercentBingShenBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;

/**
 * 百分比窗帘控制
 * 
 */
public class CurtainPercentBingShenControl {

	/**
	 * Created on the first send and reused afterwards.
	 */
	private PublicDeviceControl publicDeviceControl;

	/**
	 * 控制窗帘开
	 * 
	 * @param baseBean
	 *            窗帘
	 */
	public void open(BaseBean baseBean) {
		TranDevice device = convert(baseBean);
		if (device == null) {
			return;
		}
		StringBuffer sb = new StringBuffer("");
		// If the bean is not a CurtainPercentBingShenBean the cast throws, the stack trace is
		// printed, and 0002 and 0001 are written for child type and version. If getChildType
		// succeeds but getVersion throws, the child type stays in front of those defaults.
		try {
			CurtainPercentBingShenBean bean = (CurtainPercentBingShenBean) baseBean;
			sb.append(bean.getChildType());
			sb.append(bean.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("0002");
			sb.append("0001");
		}
		sb.append("8080");
		device.setDevdata(sb.toString());
		send(device);
	}

	/**
	 * 控制窗帘关
	 * 
	 * @param baseBean
	 *            窗帘
	 */
	public void close(BaseBean baseBean) {
		TranDevice device = convert(baseBean);
		if (device == null) {
			return;
		}
		StringBuffer sb = new StringBuffer("");
		try {
			CurtainPercentBingShenBean bean = (CurtainPercentBingShenBean) baseBean;
			sb.append(bean.getChildType());
			sb.append(bean.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("0002");
			sb.append("0001");
		}
		sb.append("4040");
		device.setDevdata(sb.toString());
		send(device);
	}

	/**
	 * 控制窗帘停
	 * 
	 * @param baseBean
	 *            窗帘
	 */
	public void stop(BaseBean baseBean) {
		TranDevice device = convert(baseBean);
		if (device == null) {
			return;
		}
		StringBuffer sb = new StringBuffer("");
		try {
			CurtainPercentBingShenBean bean = (CurtainPercentBingShenBean) baseBean;
			sb.append(bean.getChildType());
			sb.append(bean.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("0002");
			sb.append("0001");
		}
		sb.append("2020");
		device.setDevdata(sb.toString());
		send(device);
	}

	/**
	 * 控制窗帘的比例
	 * 
	 * @param baseBean
	 *            窗帘
	 * @param proportion
	 *            比例
	 */
	public void proportion(BaseBean baseBean, int proportion) {
		TranDevice device = convert(baseBean);
		if (device == null) {
			return;
		}
		StringBuffer sb = new StringBuffer("");
		try {
			CurtainPercentBingShenBean bean = (CurtainPercentBingShenBean) baseBean;
			sb.append(bean.getChildType());
			sb.append(bean.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("0002");
			sb.append("0001");
		}
		sb.append("0101");
		// Pads values below 16 to two hex digits: 5 becomes 05, so the command ends 010105, while
		// 50 becomes 32 and 10 becomes 0a, since toHexString writes lowercase. No range check is
		// made, so values above 255 add a third digit.
		if (proportion < 16) {
			sb.append("0");
		}
		sb.append(Integer.toHexString(proportion));
		device.setDevdata(sb.toString());
		send(device);
	}

	/**
	 * 电机转换到扭力方向
	 * 
	 * @param baseBean
	 *            窗帘
	 */
	public void motorTurn(BaseBean baseBean) {
		TranDevice device = convert(baseBean);
		if (device == null) {
			return;
		}
		StringBuffer sb = new StringBuffer("");
		try {
			CurtainPercentBingShenBean bean = (CurtainPercentBingShenBean) baseBean;
			sb.append(bean.getChildType());
			sb.append(bean.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("0002");
			sb.append("0001");
		}
		sb.append("A101");
		device.setDevdata(sb.toString());
		send(device);
	}

	/**
	 * 电机出厂
	 * 
	 * @param baseBean
	 *            窗帘
	 */
	public void motorFactory(BaseBean baseBean) {
		TranDevice device = convert(baseBean);
		if (device == null) {
			return;
		}
		StringBuffer sb = new StringBuffer("");
		try {
			CurtainPercentBingShenBean bean = (CurtainPercentBingShenBean) baseBean;
			sb.append(bean.getChildType());
			sb.append(bean.getVersion());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append("0002");
			sb.append("0001");
		}
		sb.append("A201");
		device.setDevdata(sb.toString());
		send(device);
	}

	private TranDevice convert(BaseBean baseBean) {
		// A converted device of another class throws ClassCastException here; a null result passes
		// through to the callers' check.
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(baseBean);
	}

	// 控制
	private void send(TranDevice device) {
		if (publicDeviceControl == null) {
			publicDeviceControl = new PublicDeviceControl();
		}
		publicDeviceControl.controlDevice(device);
	}
}
