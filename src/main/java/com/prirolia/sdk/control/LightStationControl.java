/*
 * Builds raw command strings for a light station and sends them as TranDevice data. Each method
 * converts the bean through PublicDeviceConvert, returns if that yields null, and casts the bean
 * to LightStationBean. It then writes the header 0003 followed by mode, colour and flag bytes, and
 * the last byte in every command is a charging flag. The class keeps its own lazily created
 * PublicDeviceControl with private convert and send helpers.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.LightStationBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 魔法灯控制器
 */
public class LightStationControl extends BaseControl {

 
	/**
	 * 关灯
	 * @param bean
	 */
	public void close(BaseBean bean){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		// The cast comes after conversion with no instanceof check, so a bean of another type that
		// converts to a non-null device throws ClassCastException.
		LightStationBean lightStationBean=(LightStationBean) bean;
		
		//设备指令控制:0003 00000000 00
		StringBuilder stb=new StringBuilder();
		stb.append("00030000000000");
		// The last byte repeats the bean's current charging state, so this command sends the
		// charging state the bean already holds.
		stb.append(lightStationBean.isCharg()?"80":"00");
		tranDevice.setDevdata(stb.toString());
		send(tranDevice);
	}
	/**
	 * 白色模式
	 * @param bean
	 */
	public void modelWhite(BaseBean bean){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		LightStationBean lightStationBean=(LightStationBean) bean;
		
		//设备指令控制:0003 80 00000000 00
		StringBuilder stb=new StringBuilder();
		stb.append("00038000000000");
		stb.append(lightStationBean.isCharg()?"80":"00");
		tranDevice.setDevdata(stb.toString());
		send(tranDevice);
	}
	/**
	 * 变色模式
	 * @param bean
	 */
	public void modelDiscoloration(BaseBean bean){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		LightStationBean lightStationBean=(LightStationBean) bean;
		
		//设备指令控制:0003 00000000 80 00
		StringBuilder stb=new StringBuilder();
		stb.append("00030000000080");
		stb.append(lightStationBean.isCharg()?"80":"00");
		tranDevice.setDevdata(stb.toString());
		send(tranDevice);
	}
	/**
	 * 单色
	 */
	public void modelMonochrome(BaseBean bean , int r, int g , int b){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		LightStationBean lightStationBean=(LightStationBean) bean;
		
		//设备指令控制:00 03 40 RR GG BB 00 00 	
		StringBuilder stb=new StringBuilder();
		// Layout: header 0003, byte 40, then r, g and b each formatted by decimal2hex at width 2,
		// then a 00 byte and the charging byte.
		stb.append("000340");
		stb.append(Tool_TypeTranslated.decimal2hex(r, 2));
		stb.append(Tool_TypeTranslated.decimal2hex(g, 2));
		stb.append(Tool_TypeTranslated.decimal2hex(b, 2));
		stb.append("00");
		stb.append(lightStationBean.isCharg()?"80":"00");
		
		tranDevice.setDevdata(stb.toString());
		send(tranDevice);
	}
	/**
	 * 设置充电模式
	 * @param bean
	 */
	public void charg(BaseBean bean,boolean b){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		
		LightStationBean lightStationBean=(LightStationBean) bean;
		//设备指令控制:0003 80 000000 00 AA
		StringBuilder stb=new StringBuilder();
		stb.append("0003");
		// Model 1 puts 80 and model 2 puts 40 in the first mode byte. Models 0 and 3 and any other
		// value put 00.
		switch (lightStationBean.getModel()) {
		case 0:
			stb.append("00");
			break;
		case 1:
			stb.append("80");
			break;
			
		case 2:
			stb.append("40");
			break;
			
		case 3:
			stb.append("00");
			break;
		
		default:
			stb.append("00");
			break;
		}
		
		stb.append(Tool_TypeTranslated.decimal2hex(lightStationBean.getR(), 2));
		stb.append(Tool_TypeTranslated.decimal2hex(lightStationBean.getG(), 2));
		stb.append(Tool_TypeTranslated.decimal2hex(lightStationBean.getB(), 2));
		
		// Only model 3 sets this later byte to 80. For example, model 3 with b false gives 0003,
		// 00, the three colour bytes, 80, 00.
		switch (lightStationBean.getModel()) {
		case 0:
			stb.append("00");
			break;
			
		case 1:
			stb.append("00");
			break;
			
		case 2:
			stb.append("00");
			break;
			
		case 3:
			stb.append("80");
			break;
			
		default:
			stb.append("00");
			break;
		}
		
		// Unlike the other methods, the charging byte comes from the argument, not from the bean.
		stb.append(b?"80":"00");
		tranDevice.setDevdata(stb.toString());
		send(tranDevice);
	}
		
	
    private PublicDeviceControl publicDeviceControl;
	
	
	private TranDevice convert(BaseBean bean){
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(bean);
	}
	
	private void send(TranDevice device){
		if(publicDeviceControl==null) publicDeviceControl=new PublicDeviceControl();
		publicDeviceControl.controlDevice(device);
	}
     
}
