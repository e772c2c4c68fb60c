/*
 * Controls an RGB light with one power switch. Each setter checks for a LightRGBBean, keeps from
 * the bean every value it is not changing and calls combination. Combination sets power,
 * frequency, brightness, mode and colour on a LightRGBDevice and sends it.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.LightRGBBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

public class LightRGBControl extends BaseControl {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof LightRGBBean)
			return true;
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	public void setPower(BaseBean bean, Boolean b) {
		if (!isCheckBean(bean))
			return;
		LightRGBBean br = (LightRGBBean) bean;
		combination(bean, b, br.getBrightness(), br.getR(), br.getG(), br.getB(), br.getMode(), br.getFreq());
	}

	public void setBrightness(BaseBean bean, int b) {
		if (!isCheckBean(bean))
			return;
		LightRGBBean br = (LightRGBBean) bean;
		combination(bean, br.isOn(), b, br.getR(), br.getG(), br.getB(), br.getMode(), br.getFreq());
	}

	/**
	 * Passing explicit colours sends mode 0, regardless of the bean's current mode.
	 */
	public void setColorTemp(BaseBean bean, int r, int g, int b) {
		if (!isCheckBean(bean))
			return;
		LightRGBBean br = (LightRGBBean) bean;
		combination(bean, br.isOn(), br.getBrightness(), r, g, b, 0, br.getFreq());
	}

	public void setModel(BaseBean bean, int mode) {
		if (!isCheckBean(bean))
			return;
		LightRGBBean br = (LightRGBBean) bean;
		combination(bean, br.isOn(), br.getBrightness(), br.getR(), br.getG(), br.getB(), mode, br.getFreq());
	}

	/**
	 * The speed is sent as freq.
	 */
	public void setSpeed(BaseBean bean, int speed) {
		if (!isCheckBean(bean))
			return;
		LightRGBBean lbBean = (LightRGBBean) bean;
		combination(bean, lbBean.isOn(), lbBean.getBrightness(), lbBean.getR(), lbBean.getG(), lbBean.getB(),
				lbBean.getMode(), speed);
	}

	/**
	 * Brightness goes into brightness2, the slot the RGB channel uses in the two-channel
	 * controllers. Power here is a single boolean, not a power list.
	 */
	private void combination(BaseBean bean, Boolean b, int brightness, int r, int g, int bule, int m, int f) {
		LightRGBDevice lRGBDev = (LightRGBDevice) this.setBasicInfo(bean);
		lRGBDev.setPower(b);
		lRGBDev.setFreq(f);
		lRGBDev.setBrightness2(brightness);
		lRGBDev.setMode(m);
		lRGBDev.setR(r);
		lRGBDev.setG(g);
		lRGBDev.setB(bule);
		this.send(lRGBDev);
	}

}
