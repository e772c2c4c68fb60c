/*
 * Sends single-function and combined commands to an ordinary bath heater as hex device data.
 * Unlike the air-conditioner controls it does not extend BaseControl. Each public method converts
 * the bean into a TranDevice through PublicDeviceConvert, stores it in the tranDevice field,
 * writes a short hex string into it and calls send, which reads that same field. Because the field
 * is shared, two calls on one instance from different threads can overwrite each other's device
 * between convert and send.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 普通的浴霸控制
 * 
 */
public class BathHeaterOrdinaryControl {

	/**
	 * Created on the first send and reused for every later command from this instance.
	 */
	private PublicDeviceControl publicDeviceControl;
	/**
	 * Holds the device of the command being built; each public method reassigns it before writing
	 * devdata and send reads it, so it must not change between those steps.
	 */
	private TranDevice tranDevice;

	/**
	 * 烘干
	 * 
	 * @param isControlHW
	 *            控制开关
	 */
	public void warmOne(BaseBean baseBean, boolean isControlHW) {
		tranDevice = convert(baseBean);
		// A null conversion result drops the command without logging anything.
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Prefix 80, then the byte 80 in both branches; only the last byte differs, 80 for on and
		// 00 for off. warmTwo, ventilation, blow and light use the same layout with 40, 20, 10 and
		// 08.
		sb.append("8080");
		if (isControlHW) {
			sb.append("80");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 暖风
	 * 
	 * @param isControlHW
	 *            控制开关
	 */
	public void warmTwo(BaseBean baseBean, boolean isControlHW) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("8040");
		if (isControlHW) {
			sb.append("40");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 换气
	 * 
	 * @param isControlHW
	 *            控制开关
	 */
	public void ventilation(BaseBean baseBean, boolean isControlHW) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("8020");
		if (isControlHW) {
			sb.append("20");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 风暖
	 * 
	 * @param isControlHW
	 *            控制开关
	 */
	public void blow(BaseBean baseBean, boolean isControlHW) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("8010");
		if (isControlHW) {
			sb.append("10");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 照明
	 * 
	 * @param isControlHW
	 *            控制开关
	 */
	public void light(BaseBean baseBean, boolean isControlHW) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("8008");
		if (isControlHW) {
			sb.append("08");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 过热提醒
	 * 
	 * @param isControlHW
	 *            控制开关
	 */
	public void overheatingReminding(BaseBean baseBean, boolean isControlHW) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Command 81 takes a single value byte, 01 for on and 00 for off, with no repeated byte.
		sb.append("81");
		if (isControlHW) {
			sb.append("01");
		} else {
			sb.append("00");
		}
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 温度上限
	 * 
	 * @param temperature
	 *            上限温度
	 */
	public void upperLimitOfTemperature(BaseBean baseBean, int temperature) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("82");
		// The limit is clamped to 25 through 125 before encoding. Integer.toHexString gives
		// lowercase digits with no padding, which is two digits across this range: 20 is raised to
		// 25 and sent as 8219, and 125 is sent as 827d.
		if (temperature < 25) {
			temperature = 25;
		}
		if (temperature > 125) {
			temperature = 125;
		}
		sb.append(Integer.toHexString(temperature));
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 恢复出厂
	 */
	public void recoveryFactory(BaseBean baseBean) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Factory reset carries only the command byte 83 and no value.
		sb.append("83");
		tranDevice.setDevdata(sb.toString());
		send();
	}

	/**
	 * 自定义组合
	 * 
	 * @param warmOne
	 *            烘干
	 * @param warmOneTimely
	 *            烘干定时
	 * @param warmTwo
	 *            暖风1
	 * @param warmTwoTimely
	 *            暖风1定时
	 * @param ventilation
	 *            换气
	 * @param ventilationTimely
	 *            换气定时
	 * @param blow
	 *            风暖
	 * @param blowTimely
	 *            风暖定时
	 * @param light
	 *            照明
	 * @param lightTimely
	 *            照明定时
	 */
	public void combination(BaseBean baseBean, boolean warmOne, boolean warmOneTimely, boolean warmTwo, boolean warmTwoTimely, boolean ventilation,
			boolean ventilationTimely, boolean blow, boolean blowTimely, boolean light, boolean lightTimely) {
		tranDevice = convert(baseBean);
		if (tranDevice == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Combined frame: command 80, then the text for the on/off flags, then the text for the
		// timer flags.
		sb.append("80");
		// Eight-character bit string: positions 0 to 4 hold warmOne, warmTwo, ventilation, blow
		// and light, and positions 5 to 7 are never changed and stay 0. Example: warmOne and light
		// true, the rest false, gives 10001000.
		StringBuilder sbOne = new StringBuilder("00000000");// 控制位

		// Timer flags use the same positions as the control bits, set from the matching Timely
		// parameters.
		StringBuilder sbTwo = new StringBuilder("00000000");// 定时位

		if (warmOne) {
			sbOne.replace(0, 1, "1");
		} else {
			sbOne.replace(0, 1, "0");
		}

		if (warmTwo) {
			sbOne.replace(1, 2, "1");
		} else {
			sbOne.replace(1, 2, "0");
		}

		if (ventilation) {
			sbOne.replace(2, 3, "1");
		} else {
			sbOne.replace(2, 3, "0");
		}

		if (blow) {
			sbOne.replace(3, 4, "1");
		} else {
			sbOne.replace(3, 4, "0");
		}

		if (light) {
			sbOne.replace(4, 5, "1");
		} else {
			sbOne.replace(4, 5, "0");
		}

		// 以下是定时的设置
		if (warmOneTimely) {
			sbTwo.replace(0, 1, "1");
		} else {
			sbTwo.replace(0, 1, "0");
		}

		if (warmTwoTimely) {
			sbTwo.replace(1, 2, "1");
		} else {
			sbTwo.replace(1, 2, "0");
		}

		if (ventilationTimely) {
			sbTwo.replace(2, 3, "1");
		} else {
			sbTwo.replace(2, 3, "0");
		}

		if (blowTimely) {
			sbTwo.replace(3, 4, "1");
		} else {
			sbTwo.replace(3, 4, "0");
		}

		if (lightTimely) {
			sbTwo.replace(4, 5, "1");
		} else {
			sbTwo.replace(4, 5, "0");
		}
		// binaryString2hexString converts each bit string into the text appended after the 80
		// prefix, control flags before timer flags.
		sb.append(Tool_TypeTranslated.binaryString2hexString(sbOne.toString()));// 控制
		sb.append(Tool_TypeTranslated.binaryString2hexString(sbTwo.toString()));// 定时
		tranDevice.setDevdata(sb.toString());
		send();
	}

	private TranDevice convert(BaseBean baseBean) {
		// A converted device of another class throws ClassCastException here; a null result passes
		// through the cast and is handled by the callers.
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(baseBean);
	}

	// 控制
	private void send() {
		if (publicDeviceControl == null) {
			publicDeviceControl = new PublicDeviceControl();
		}
		publicDeviceControl.controlDevice(tranDevice);
	}
}
