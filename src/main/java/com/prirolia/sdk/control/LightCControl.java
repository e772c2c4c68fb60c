/*
 * Drives a light with one brightness level. Each setter checks that the bean is a LightCBean, then
 * resends power and brightness together through BaseControl's setBasicInfo and send, taking the
 * value not being changed from the bean.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.LightCDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.LightCBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class LightCControl extends  BaseControl{
	
	/**
	 * A null bean or any other bean type fails instanceof, is logged, and makes the caller return
	 * without sending.
	 */
	private Boolean isCheckBean(BaseBean bean){
		if(bean instanceof LightCBean ) return true;
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}
	
	public void setPower(BaseBean bean ,Boolean b ){
		if (!isCheckBean(bean)) return;
		LightCBean lBean = (LightCBean) bean;
		combination(lBean, b, lBean.getBrightness());
	}
	
	public void setBrightness(BaseBean bean, int p){
		if (!isCheckBean(bean)) return;
		LightCBean lBean = (LightCBean) bean;
		combination(lBean, lBean.isON(), p);
	}
	
	private void combination(BaseBean bean, Boolean power, int brightness){
		LightCDevice device = (LightCDevice) this.setBasicInfo(bean);
		device.setLight(brightness);
		device.setPower(power);
		this.send(device);
	}

}
