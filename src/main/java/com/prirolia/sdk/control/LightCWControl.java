/*
 * Controls a light with power, brightness and colour temperature. Every setter rejects beans that
 * are not LightCWBean, then resends all three values in one command. The changed value comes from
 * the argument and the others from the bean, so the device receives the full state rather than a
 * single field.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.LightCWDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.LightCWBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class LightCWControl extends BaseControl {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof LightCWBean)
			return true;
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	/**
	 * 设置开关
	 * 
	 * @param bean
	 *            LightCWBean
	 * @param b
	 */
	public void setPower(BaseBean bean, Boolean b) {
		if (!isCheckBean(bean))
			return;
		LightCWBean lBean = (LightCWBean) bean;
		combination(bean, b, lBean.getBrightness(), lBean.getColortemp());
	}

	/**
	 * 设置亮度
	 * 
	 * @param bean
	 *            LightCWBean
	 * @param p
	 */
	public void setBrightness(BaseBean bean, int p) {
		if (!isCheckBean(bean))
			return;
		LightCWBean lBean = (LightCWBean) bean;
		combination(bean, lBean.isOn(), p, lBean.getColortemp());
	}

	/**
	 * 设置冷暖色
	 * 
	 * @param bean
	 *            LightCWBean
	 * @param p
	 */
	public void setColorTemp(BaseBean bean, int p) {
		if (!isCheckBean(bean))
			return;
		LightCWBean lBean = (LightCWBean) bean;
		combination(bean, lBean.isOn(), lBean.getBrightness(), p);
	}

	/**
	 * The result of setBasicInfo is cast to LightCWDevice, so the bean must map to that device
	 * type. All three fields are set before the single send.
	 */
	private void combination(BaseBean bean, Boolean power, int brightness, int coler) {
		LightCWDevice device = (LightCWDevice) this.setBasicInfo(bean);
		device.setPower(power);
		device.setBrightness(brightness);
		device.setColortemp(coler);
		this.send(device);
	}
}
