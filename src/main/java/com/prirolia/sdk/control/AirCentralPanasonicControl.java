/*
 * Sends the full state of a Panasonic-type central air conditioner as one hex frame whenever any
 * single field changes. The four public setters share one shape: reject a bean of the wrong type,
 * cast it, substitute the one new value and pass the rest from the bean to combination.
 * combination fills a TranDevice from BaseControl.setBasicInfo, writes the device data string and
 * calls send.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class AirCentralPanasonicControl extends BaseControl {

	/**
	 * A null bean fails the instanceof test, so it is logged as a type error rather than throwing.
	 */
	private Boolean isCheckBean(BaseBean baseBean) {
		if (baseBean instanceof AirCentralPanasonicBean) {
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
		AirCentralPanasonicBean panasonicBean = (AirCentralPanasonicBean) baseBean;

		combination(baseBean, panasonicBean.getRoomTemp(),isOn, panasonicBean.getTemp(), panasonicBean.getMode(), panasonicBean.getSpeed());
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
		AirCentralPanasonicBean panasonicBean = (AirCentralPanasonicBean) baseBean;

		combination(baseBean, panasonicBean.getRoomTemp(),panasonicBean.isOn(), temp, panasonicBean.getMode(),panasonicBean.getSpeed());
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
		AirCentralPanasonicBean panasonicBean = (AirCentralPanasonicBean) baseBean;
		
		combination(baseBean, panasonicBean.getRoomTemp(),panasonicBean.isOn(), panasonicBean.getTemp(), model, panasonicBean.getSpeed());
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
		AirCentralPanasonicBean panasonicBean = (AirCentralPanasonicBean) baseBean;

		combination(baseBean, panasonicBean.getRoomTemp(), panasonicBean.isOn(), panasonicBean.getTemp(), panasonicBean.getMode(), speed);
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
	private void combination(BaseBean baseBean, int roomTemp , Boolean isOn, int temp, int modelType, int speedType) {
		// setBasicInfo builds a new Device on each call, so frames share no state. This frame
		// starts with type 0001 rather than the hotel unit's 0003.
		TranDevice device = (TranDevice) setBasicInfo(baseBean);
		StringBuilder sb = new StringBuilder();
		// 设置设备类型id
		sb.append("0001");
		// 设置设备实列id
		sb.append("0001");
		// 设置温度
		sb.append(Tool_TypeTranslated.decimal2hex(roomTemp, 2));
		// 设置开关
		if (isOn) {
			sb.append("A1");
		} else {
			sb.append("A0");
		}
		// 设置设置的模式
		switch (modelType) {
		case 0:
			sb.append("B0");
			break;
		case 1:
			sb.append("B1");
			break;
		case 2:
			sb.append("B2");
			break;
		case 3:
			sb.append("B4");
			break;
		case 4:
			sb.append("B3");
			break;
		default:
			sb.append("B1");
			break;
		}
		// 设置风速
		switch (speedType) {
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
		// 设置扩展内容
		sb.append(Tool_TypeTranslated.decimal2hex(temp, 2));
		device.setDevdata(sb.toString());
		send(device);
	}
}
