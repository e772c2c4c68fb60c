/*
 * Encodes and sends a control frame for a ZH-type central air conditioner, whose frame uses plain
 * numeric codes instead of the A- and B-prefixed ones of the hotel and Panasonic controls. Each
 * setter rebuilds the whole state from the bean plus one new value. combination writes type 0004,
 * instance 0001, room temperature, power, mode, speed and set temperature in that order, then
 * sends.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirCentralZHBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class AirCentralZHControl extends BaseControl {

	private Boolean isCheckBean(BaseBean baseBean) {
		if (baseBean instanceof AirCentralZHBean) {
			return true;
		} else {
			Tool_Log4Trace.showError("BeanType Error");
			return false;
		}
	}

	/**
	 * 设置开关
	 * 
	 * @param isOn
	 *            开或关
	 */
	public void setPower(BaseBean baseBean, Boolean isOn) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		AirCentralZHBean zhBean = (AirCentralZHBean) baseBean;

		combination(baseBean, zhBean.getRoomTemp(), isOn, zhBean.getTemp(),zhBean.getMode(), zhBean.getSpeed());
	}

	/**
	 * 设置温度
	 * 
	 * @param temp
	 *            温度值
	 */
	public void setTemp(BaseBean baseBean, int temp) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		AirCentralZHBean zhBean = (AirCentralZHBean) baseBean;

		combination(baseBean, zhBean.getRoomTemp(), zhBean.isOn(), temp, zhBean.getMode(), zhBean.getSpeed());
	}

	/**
	 * 设置模式
	 * 
	 * @param model
	 *            模式
	 */
	public void setModel(BaseBean baseBean, int model) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		AirCentralZHBean zhBean = (AirCentralZHBean) baseBean;
		
		combination(baseBean, zhBean.getRoomTemp(), zhBean.isOn(), zhBean.getTemp(),model, zhBean.getSpeed());
	}

	/**
	 * 设置风速
	 * 
	 * @param speed
	 *            风速
	 */
	public void setSpeed(BaseBean baseBean, int speed) {
		Boolean isCheck = isCheckBean(baseBean);
		if (!isCheck) {
			return;
		}
		AirCentralZHBean zhBean = (AirCentralZHBean) baseBean;
		
		combination(baseBean, zhBean.getRoomTemp(), zhBean.isOn(), zhBean.getTemp(), zhBean.getMode(), speed);
	}

	/**
	 * 组合控制信息
	 * 
	 * @param modelType
	 *            模式
	 * @param temp
	 *            温度
	 * @param speedType
	 *            风速type
	 * @param isOn
	 *            开、关
	 */
	private void combination(BaseBean baseBean, int roomTemp ,Boolean isOn, int temp, int modelType, int speedType) {
		// Throws ClassCastException if setBasicInfo yields a Device that is not a TranDevice.
		TranDevice device = (TranDevice) setBasicInfo(baseBean);
		StringBuilder sb = new StringBuilder();
		// 设置设备类型id
		sb.append("0004");
		// 设置设备实列id
		sb.append("0001");
		// 设置温度
		sb.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
		// 设置开关
		if (isOn) {
			// On is 01 and off is 02; a null isOn throws NullPointerException when unboxed.
			sb.append("01");
		} else {
			sb.append("02");
		}
		// 设置设置的模式
		switch (modelType) {
		case 1:
			sb.append("01");
			break;
		case 2:
			sb.append("02");
			break;
		case 3:
			sb.append("04");
			break;
		case 4:
			sb.append("08");
			break;
		default:
			sb.append("01");
			break;
		}
		// 设置风速
		switch (speedType) {
		case 1:
			sb.append("04");
			break;
		case 2:
			sb.append("02");
			break;
		case 3:
			sb.append("01");
			break;
		default:
			sb.append("02");
			break;
		}
		// 设置扩展内容
		sb.append(Tool_TypeTranslated.decimal2hex(temp, 2));
		device.setDevdata(sb.toString());
		send(device);
	}
}
