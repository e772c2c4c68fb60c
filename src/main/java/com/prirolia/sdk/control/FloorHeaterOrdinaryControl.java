/*
 * Sends floor-heater commands as hex strings. Each public method turns the bean into a TranDevice
 * through the shared PublicDeviceConvert instance and stops silently if that gives null. It then
 * writes a command prefix plus a value into the device's devdata and passes the device to send.
 * Fixed commands use a constant four-character string chosen by a boolean or a mode number. The
 * numeric setters append the value in lowercase hex after a two-character prefix, and one
 * PublicDeviceControl is created on the first send and reused afterwards.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;

public class FloorHeaterOrdinaryControl{
	/**
	 * Created lazily by send, so it stays null until the first command goes out.
	 */
	private PublicDeviceControl publicDeviceControl;
	
	public void getState(BaseBean bean){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		tranDevice.setDevdata("80");
		send(tranDevice);
	}
	public void setPower(BaseBean bean,boolean b){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		if(b) tranDevice.setDevdata("8180");
		else  tranDevice.setDevdata("8100");
		send(tranDevice);
	}
 
	public void setkeyLock(BaseBean bean,boolean b){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		if(b) tranDevice.setDevdata("8280");
 		else  tranDevice.setDevdata("8200");
		send(tranDevice);
	}
  
	
	/**
	 * Only 1 and 2 have their own codes. Every other mode, including 0, 3 and negatives, falls to
	 * the default and sends 8302.
	 */
	public void setMode(BaseBean bean,int mode){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		switch (mode) {
		case 1:
			tranDevice.setDevdata("8301");
			break;

		case 2:
			tranDevice.setDevdata("8303");
			break;
		
		default:
			tranDevice.setDevdata("8302");
			break;
		}
 		send(tranDevice);
	}
	
	public void setTemperatureMin(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		// The value after the 88 prefix is padded to two hex digits in lowercase, so 5 becomes
		// 8805 and 10 becomes 880a.
		StringBuffer sb=new StringBuffer();
		sb.append("88");
		// negative values are sent as a single two's-complement byte
		if(value<0){
			value=value+256;
		}
		
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	

	public void setFloorTemperatureMax(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("89");
		// There is no negative handling here: -1 gives ffffffff. Nothing limits the upper end
		// either, so 300 gives 12c and the five-character command 8912c.
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setOpenAndStopTempDifference(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("8A");
		// Same encoding as the other numeric setters: prefix 8A, then the value as at least two
		// lowercase hex digits, so 3 is sent as 8A03.
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setRelayOpenAndCloseMinTime(BaseBean bean,int time){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("8B");
		// The time is hex-encoded like the other values with no unit conversion, so 20 becomes 14
		// and the command is 8B14.
		String timeCha=Integer.toHexString(time);
		if(timeCha.length()==1){
			sb.append("0");
		}
		sb.append(timeCha);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setTempProtectionProbe(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("8C");
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setTempProbeError(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("8D");
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setLimitRange(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("8E");
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setIndoorTemperature(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("8F");
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setFloorTemperature(BaseBean bean,int value){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("90");
		String valueHex=Integer.toHexString(value);
		if(valueHex.length()==1){
			sb.append("0");
		}
		sb.append(valueHex);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	public void setTimeStall(BaseBean bean,int time){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		StringBuffer sb=new StringBuffer();
		sb.append("91");
		String timeCha=Integer.toHexString(time);
		if(timeCha.length()==1){
			sb.append("0");
		}
		sb.append(timeCha);
		tranDevice.setDevdata(sb.toString());
		send(tranDevice);
	}
	
	
   /**
    * 防冻模式：00 关闭防冻模式，80 打开防冻模式
    * */
	public void setAntifreeze(BaseBean bean,boolean b){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		if(b) tranDevice.setDevdata("9280");
 		else  tranDevice.setDevdata("9200");
		send(tranDevice);
	}
	
	
	/**
	 * A false argument still sends a command, 9300, rather than doing nothing.
	 */
	public void setRestoreFactory(BaseBean bean,boolean b){
		TranDevice tranDevice=convert(bean);
		if(tranDevice==null) return;
		if(b) tranDevice.setDevdata("9380");
 		else  tranDevice.setDevdata("9300");
		send(tranDevice);
	}
	
	
	
	
	/**
	 * Returns whatever the converter gives, cast to TranDevice. Callers treat null as nothing to
	 * send and return before touching devdata.
	 */
	private TranDevice convert(BaseBean bean){
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(bean);
	}
	

 
	
	/**
	 * Builds the PublicDeviceControl on first use and hands each device to its controlDevice.
	 */
	private void send(TranDevice device){
		if(publicDeviceControl==null) publicDeviceControl=new PublicDeviceControl();
		publicDeviceControl.controlDevice(device);
	}

}
