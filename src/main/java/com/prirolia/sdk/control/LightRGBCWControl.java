/*
 * Controls a light with a CW channel and an RGB channel. After checking that the bean is a
 * LightRGBCWBean, every setter reads from the bean all settings it does not change and calls
 * combination. Combination fills one LightRGBDevice with two power entries, both brightnesses,
 * colour temperature, mode, RGB and frequency, and sends it, so each call sends the whole state.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.LightRGBCWBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class LightRGBCWControl extends BaseControl {

	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof LightRGBCWBean)
			return true;
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	/**
	 * Parameters come as RGB then CW, but combination expects CW first, so the call swaps them.
	 */
	public void setPower(BaseBean bean, Boolean RGBOn, Boolean CWOn) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean br = (LightRGBCWBean) bean;
		combination(bean, CWOn, RGBOn, br.getBrightnessRGB(), br.getBrightnessCW(), br.getColortemp(), br.getR(),
				br.getG(), br.getB(), br.getMode(), br.getFreq());
	}

	public void setBrightnessRGB(BaseBean bean, int b) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean br = (LightRGBCWBean) bean;
		combination(bean, br.isCWON(), br.isRGBON(), b, br.getBrightnessCW(), br.getColortemp(), br.getR(), br.getG(),
				br.getB(), br.getMode(), br.getFreq());
	}

	public void setBrightnessCW(BaseBean bean, int w) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean br = (LightRGBCWBean) bean;
		combination(bean, br.isCWON(), br.isRGBON(), br.getBrightnessRGB(), w, br.getColortemp(), br.getR(), br.getG(),
				br.getB(), br.getMode(), br.getFreq());
	}

	/**
	 * Sets r, g and b and resets the mode to 0 while keeping the bean's colour temperature. The
	 * int-only overload below instead changes the colour temperature and keeps the mode.
	 */
	public void setColorTemp(BaseBean bean, int r, int g, int b) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean br = (LightRGBCWBean) bean;
		combination(bean, br.isCWON(), br.isRGBON(), br.getBrightnessRGB(), br.getBrightnessCW(), br.getColortemp(), r,
				g, b, 0, br.getFreq());
	}

	public void setModel(BaseBean bean, int mode) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean br = (LightRGBCWBean) bean;
		combination(bean, br.isCWON(), br.isRGBON(), br.getBrightnessRGB(), br.getBrightnessCW(), br.getColortemp(),
				br.getR(), br.getG(), br.getB(), mode, br.getFreq());
	}

	/**
	 * The speed is sent as freq.
	 */
	public void setSpeed(BaseBean bean, int speed) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean lbBean = (LightRGBCWBean) bean;
		combination(bean, lbBean.isCWON(), lbBean.isRGBON(), lbBean.getBrightnessRGB(), lbBean.getBrightnessCW(),
				lbBean.getColortemp(), lbBean.getR(), lbBean.getG(), lbBean.getB(), lbBean.getMode(), speed);
	}

	public void setColorTemp(BaseBean bean, int colortemp) {
		if (!isCheckBean(bean))
			return;
		LightRGBCWBean lbBean = (LightRGBCWBean) bean;
		combination(bean, lbBean.isCWON(), lbBean.isRGBON(), lbBean.getBrightnessRGB(), lbBean.getBrightnessCW(),
				colortemp, lbBean.getR(), lbBean.getG(), lbBean.getB(), lbBean.getMode(), lbBean.getFreq());
	}

	/**
	 * Argument order is bean, CW power, RGB power, RGB brightness, CW brightness, colour
	 * temperature, r, g, b, mode, frequency. Callers pass positional ints, so a value in the wrong
	 * slot still compiles.
	 */
	private void combination(BaseBean bean, Boolean cWOn, Boolean rGBOn, int br, int bc, int co, int r, int g, int b,
			int m, int f) {
		LightRGBDevice device = (LightRGBDevice) this.setBasicInfo(bean);

		// Index 0 in the power list is the CW switch and index 1 the RGB switch. This matches
		// brightness1 for CW and brightness2 for RGB.
		List<Power> listPower = new ArrayList<Power>();
		Power p1 = new Power(0, cWOn);
		listPower.add(p1);

		Power p2 = new Power(1, rGBOn);
		listPower.add(p2);

		device.setPower(listPower);
		device.setFreq(f);
		device.setBrightness1(bc);
		device.setBrightness2(br);
		device.setColortemp(co);
		device.setMode(m);
		device.setR(r);
		device.setG(g);
		device.setB(b);
		this.send(device);
	}

}
