/*
 * Sends commands for an Air5Bean device by filling the fields of an AirType5Device and handing it
 * to BaseControl.send. Each public setter checks the bean type, copies the current state from the
 * bean with one value replaced, and calls combination. combination also sets a system flag and a
 * key value that names the action, from 0 for power up to 6 for manual sweep.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Air5Bean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class Air5Control extends BaseControl {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Air5Bean) {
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
		Air5Bean airBean = (Air5Bean) bean;
		// The requested power only picks the system flag, 0x20 for on and 0x21 for off. The power
		// field itself still carries the bean's current isOn value.
		if (power) {
			combination(bean, airBean.isOn(), 0x20, 0x00,airBean.getTemp(),airBean.getMode(),airBean.getSpeed(),airBean.getAdirect()>=1,airBean.getMdirect()>=1);
		} else {
			combination(bean, airBean.isOn(), 0x21, 0x00,airBean.getTemp(),airBean.getMode(),airBean.getSpeed(),airBean.getAdirect()>=1,airBean.getMdirect()>=1);
		}
	}
	
	/**
	 * temp
	 * @param bean
	 * @param temp
	 */
	public void setTemp(BaseBean bean, int temp) {
		if (!isCheckBean(bean)) return;
		// A first device carrying just the new temperature is sent before the full command below,
		// so each call sends twice.
		AirType5Device airDevice = (AirType5Device) setBasicInfo(bean);
		airDevice.setTemp(temp-16);
		send(airDevice);
		Air5Bean airBean = (Air5Bean) bean;
		// Key value 1 is used when the new temperature is below the bean's current one, and 2
		// otherwise, including when they are equal; going from 26 to 24 gives 1.
		if (airBean.getTemp() > temp) {
			combination(bean, airBean.isOn(), 0x20, 0x01,temp,airBean.getMode(),airBean.getSpeed(),airBean.getAdirect()>=1,airBean.getMdirect()>=1);
		} else {
			combination(bean, airBean.isOn(), 0x20, 0x02,temp,airBean.getMode(),airBean.getSpeed(),airBean.getAdirect()>=1,airBean.getMdirect()>=1);
		}
	}
	
	/**
	 * model
	 * @param bean
	 * @param mode
	 */
	public void setModel(BaseBean bean, int mode) {
		if (!isCheckBean(bean)) return;
		Air5Bean airBean = (Air5Bean) bean;
		combination(bean, airBean.isOn(), 0x20, 0x03,airBean.getTemp(),mode,airBean.getSpeed(),airBean.getAdirect()>=1,airBean.getMdirect()>=1);
	}
	
	/**
	 * speed
	 * @param bean
	 * @param speed
	 */
	public void setSpeed(BaseBean bean, int speed) {
		if (!isCheckBean(bean)) return;
		Air5Bean airBean = (Air5Bean) bean;
		combination(bean, airBean.isOn(), 0x20, 0x04,airBean.getTemp(),airBean.getMode(),speed,airBean.getAdirect()>=1,airBean.getMdirect()>=1);
	}
	
	/**
	 * sweep auto
	 * @param bean
	 */
	public void setSweepAuto(BaseBean bean) {
		if (!isCheckBean(bean)) return;
		Air5Bean airBean = (Air5Bean) bean;
		combination(bean, airBean.isOn(), 0x20, 0x05,airBean.getTemp(),airBean.getMode(),airBean.getSpeed(),true,false);
	}
	
	/**
	 * sweep manual
	 * @param bean
	 */
	public void setSweepManual(BaseBean bean) {
		if (!isCheckBean(bean)) return;
		Air5Bean airBean = (Air5Bean) bean;
		combination(bean, airBean.isOn(), 0x20, 0x06,airBean.getTemp(),airBean.getMode(),airBean.getSpeed(),false,true);
	}
	
	/**
	 * Fills the device with the given state and sends it.
	 */
	private void combination(BaseBean bean, Boolean power, int sysFlag, int keyVal,int temp,int mode,int speed,boolean aDirect,boolean mDirect){
		AirType5Device airDevice = (AirType5Device) setBasicInfo(bean);
		airDevice.setPower(power);
		// Temperature is sent as an offset from 16, so 26 becomes 10.
		airDevice.setTemp(temp-16);
		airDevice.setSpeed(speed);
		airDevice.setMode(mode);
		// A direction flag is kept only when it alone is true; if both auto and manual sweep are
		// set, or neither, both fields are sent as 0.
		if (aDirect && !mDirect) {
			airDevice.setAdirect(1);
			airDevice.setMdirect(0);
		} else if (!aDirect && mDirect) {
			airDevice.setAdirect(0);
			airDevice.setMdirect(1);
		} else {
			airDevice.setAdirect(0);
			airDevice.setMdirect(0);
		}
		airDevice.setSysflag(sysFlag);
		airDevice.setKeyval(keyVal);
		send(airDevice);
	}
	
}
