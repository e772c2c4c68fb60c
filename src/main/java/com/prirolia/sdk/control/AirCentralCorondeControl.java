/*
 * Builds a fixed-layout hex string for an AirCentralCorondeBean device and sends it in a
 * TranDevice. Each setter checks the bean type and takes room temperature, power, target
 * temperature, mode and speed from the bean, with one of them replaced. It passes them to
 * combination, which appends a header and then one two-digit field per value.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirCentralCorondeBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class AirCentralCorondeControl extends BaseControl {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof AirCentralCorondeBean) {
			return true;
		}
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}
	
	/**
	 * power
	 * @param bean
	 * @param power
	 */
	public void setPower(BaseBean bean, Boolean power) {
		if (!isCheckBean(bean)) return;
		AirCentralCorondeBean airBean = (AirCentralCorondeBean) bean;
		combination(bean, airBean.getRoomTemp(),power, airBean.getTemp(),airBean.getMode(),airBean.getSpeed());
	}
	
	/**
	 * temp
	 * @param bean
	 * @param temp
	 */
	public void setTemp(BaseBean bean, int temp) {
		if (!isCheckBean(bean)) return;
		AirCentralCorondeBean airBean = (AirCentralCorondeBean) bean;
		combination(bean, airBean.getRoomTemp(),airBean.isOn(), temp,airBean.getMode(),airBean.getSpeed());
	}
	
	/**
	 * model
	 * @param bean
	 * @param mode
	 */
	public void setModel(BaseBean bean, int mode) {
		if (!isCheckBean(bean)) return;
		AirCentralCorondeBean airBean = (AirCentralCorondeBean) bean;
		combination(bean, airBean.getRoomTemp(),airBean.isOn(), airBean.getTemp(),mode,airBean.getSpeed());
	}
	
	/**
	 * speed
	 * @param bean
	 * @param speed
	 */
	public void setSpeed(BaseBean bean, int speed) {
		if (!isCheckBean(bean)) return;
		AirCentralCorondeBean airBean = (AirCentralCorondeBean) bean;
		combination(bean, airBean.getRoomTemp(),airBean.isOn(), airBean.getTemp(),airBean.getMode(),speed);
	}
	
	/**
	 * Builds the device data string from the given state and sends it.
	 */
	private void combination(BaseBean bean, int roomTemp, Boolean power, int temp,int mode,int speed){
		TranDevice airDevice = (TranDevice) setBasicInfo(bean);
		StringBuilder sb = new StringBuilder();
		sb.append("0002");
		sb.append("0001");
		// Two hex digits, like every later field.
		sb.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
		// power is unboxed here, so a null Boolean throws NullPointerException.
		if (power) {
			sb.append("A1");
		} else {
			sb.append("A0");
		}
		// Mode 4 maps to B1 and mode 3 to B3; mode 1, and every other value including 0 and 2,
		// gives B2.
		switch (mode) {
		case 1:
			sb.append("B2");
			break;
		case 4:
			sb.append("B1");
			break;
		case 3:
			sb.append("B3");
			break;
		default:
			sb.append("B2");
			break;
		}
		// Speed codes run downward: 1 gives A3, 2 gives A2, 3 gives A1, 0 gives A0, and any other
		// value gives A2.
		switch (speed) {
		case 0:
			sb.append("A0");
			break;
		case 1:
			sb.append("A3");
			break;
		case 2:
			sb.append("A2");
			break;
		case 3:
			sb.append("A1");
			break;
		default:
			sb.append("A2");
			break;
		}
		// The target temperature goes last. For room 26, on, mode 4, speed 1 and target 24 the
		// string is "00020001", then 26 in hex, then "A1B1A3", then 24 in hex.
		sb.append(Tool_TypeTranslated.decimal2hex(temp, 2));
		airDevice.setDevdata(sb.toString());
		send(airDevice);
	}
	
}
