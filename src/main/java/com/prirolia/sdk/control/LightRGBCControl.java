/*
 * Controls a light with a C channel and an RGB channel. Each setter verifies that the bean is a
 * LightRGBCBean, copies every other setting from the bean and passes the full set to combination.
 * Combination builds one LightRGBDevice with two power entries, both brightnesses, mode, colour
 * and frequency, and sends it.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.LightRGBDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.LightRGBCBean;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.util.ArrayList;
import java.util.List;

public class LightRGBCControl extends BaseControl{
	
	private Boolean isCheckBean(BaseBean bean){
		if(bean instanceof LightRGBCBean ) return true;
		Tool_Log4Trace.showError("BaseType Error");
		return false;
	}
	
	/**
	 * The arguments arrive as RGB then C, but combination takes C first, so the call swaps them;
	 * keep that order when editing.
	 */
	public void setPower(BaseBean bean,Boolean RGBOn,Boolean CON){
		if(!isCheckBean(bean)) return;
		LightRGBCBean br = (LightRGBCBean) bean;
		combination(bean, CON, RGBOn , br.getBrightnessRGB(),br.getBrightnessC(),br.getR(), br.getG(), br.getB(),  br.getMode(), br.getFreq());
	}
	
	public void setBrightnessRGB(BaseBean bean ,int b){
		if(!isCheckBean(bean)) return;
		LightRGBCBean br = (LightRGBCBean) bean;
		combination(bean, br.isCON(), br.isRGBON(), b, br.getBrightnessC(), br.getR(), br.getG(), br.getB(), br.getMode(), br.getFreq());
	}
	
	public void setBrightnessC(BaseBean bean ,int w ){
		if(!isCheckBean(bean)) return;
		LightRGBCBean br = (LightRGBCBean) bean;
		combination(bean, br.isCON(), br.isRGBON(), br.getBrightnessRGB(), w, br.getR(), br.getG(), br.getB(), br.getMode(), br.getFreq());
	}
	
	/**
	 * Passing explicit RGB values also sends mode 0, whatever mode the bean holds.
	 */
	public void setColorTemp(BaseBean bean  ,int r, int g,int b){
		if(!isCheckBean(bean)) return;
		LightRGBCBean br = (LightRGBCBean) bean;
		combination(bean, br.isCON(), br.isRGBON(), br.getBrightnessRGB(), br.getBrightnessC(), r, g, b, 0, br.getFreq());
	}
	
	public void setModel(BaseBean bean  ,int mode){
		if(!isCheckBean(bean)) return;
		LightRGBCBean br = (LightRGBCBean) bean;
		combination(bean, br.isCON(), br.isRGBON(), br.getBrightnessRGB(), br.getBrightnessC(), br.getR(), br.getG(), br.getB(), mode, br.getFreq());
	}
	
	/**
	 * The speed is sent as freq.
	 */
	public void setSpeed(BaseBean bean  ,int speed){
		if(!isCheckBean(bean)) return;
		LightRGBCBean lbBean = (LightRGBCBean) bean;
		combination(bean, lbBean.isCON(), lbBean.isRGBON(), lbBean.getBrightnessRGB(), lbBean.getBrightnessC(), lbBean.getR(), lbBean.getG(), lbBean.getB(), lbBean.getMode(), speed);
	}
	
	/**
	 * Argument order is bean, C power, RGB power, RGB brightness, C brightness, r, g, b, mode,
	 * frequency. Callers pass positional ints, so a value in the wrong slot still compiles.
	 */
	private void combination(BaseBean bean, Boolean cON , Boolean rGBOn , int br ,int bc ,int r, int g, int b, int m, int f){
		LightRGBDevice device = (LightRGBDevice) this.setBasicInfo(bean);
		
		// Power index 0 carries the C switch and index 1 the RGB switch. Likewise brightness1 gets
		// the C level and brightness2 the RGB level.
		List<Power> listPower = new ArrayList<Power>();
		Power p1 = new Power(0, cON);
		listPower.add(p1);
		
		Power p2 = new Power(1, rGBOn);
		listPower.add(p2);
		
		device.setPower(listPower);
		device.setFreq(f);
		device.setBrightness1(bc);
		device.setBrightness2(br);
		device.setMode(m);
		device.setR(r);
		device.setG(g);
		device.setB(b);
		this.send(device);
	}

}
