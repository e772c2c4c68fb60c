/*
 * Turns a control request for an Air2ABean device into a hex string carried by a TranDevice, and
 * sends it. Each public setter first checks the bean type. It then reads the bean's current power,
 * temperature, mode, speed, sweep, protection temperature, pilot lamp and price, swaps in the one
 * value it changes, and passes them all to combination. Every command therefore carries the whole
 * device state, and the command code, from 0x64 to 0x6a, selects what the device does with it.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Air2ABean;
import com.prirolia.sdk.tool.Tool_Log4Trace;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

public class Air2AControl extends BaseControl {

	/**
	 * Returns false and logs an error for any other bean type; null also fails instanceof. Callers
	 * then return without sending.
	 */
	private Boolean isCheckBean(BaseBean bean) {
		if (bean instanceof Air2ABean) {
			return true;
		}
		Tool_Log4Trace.showError("BeanType Error");
		return false;
	}

	/**
	 * power
	 * 
	 * @param bean
	 * @param power
	 */
	public void setPower(BaseBean bean, Boolean power) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		// Only power is replaced here; temperature, mode and the rest come from the bean, so the
		// bean must already hold the device's state.
		combination(bean, power, 0x69,realBean.getCodeGroup(), "01",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * temp
	 * 
	 * @param bean
	 * @param temp
	 */
	public void setTemp(BaseBean bean, int temp) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x69,realBean.getCodeGroup(), "07",
				temp, realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * model
	 * 
	 * @param bean
	 * @param mode
	 */
	public void setModel(BaseBean bean, int mode) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x69,realBean.getCodeGroup(),
				"02", realBean.getTemp(), mode,
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * speed
	 * 
	 * @param bean
	 * @param speed
	 */
	public void setSpeed(BaseBean bean, int speed) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x69,realBean.getCodeGroup(),
				"03", realBean.getTemp(), realBean.getMode(),
				speed, realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * sweep
	 * 
	 * @param bean
	 * @param sweep
	 */
	public void setSweep(BaseBean bean, int sweep) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x69,realBean.getCodeGroup(), "07",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), sweep,
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * protection temp
	 * 
	 * @param bean
	 * @param temp
	 */
	public void setProtectionTemp(BaseBean bean, int temp) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x66,realBean.getCodeGroup(), "00",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(), temp,
				realBean.getPilotLamp(), realBean.getPrice());

	}

	/**
	 * pilot lamp switch
	 * 
	 * @param bean
	 * @param pilotLamp
	 */
	public void setPilotLampSwitch(BaseBean bean, Boolean pilotLamp) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x67,realBean.getCodeGroup(), "00",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), pilotLamp, realBean.getPrice());

	}

	/**
	 * price
	 * 
	 * @param bean
	 * @param price
	 */
	public void setPrice(BaseBean bean, double price) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x6a,realBean.getCodeGroup(), "00",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(), price);

	}

	/**
	 * pair
	 * 
	 * @param bean
	 * @param power
	 * @param msg
	 * @param temp
	 */
	private void setPair(BaseBean bean, Boolean power, int msg, int temp) {
		// Passes msg where the other callers pass the bean's code group, and fixes mode 1, speed 2
		// and sweep 0 instead of reading them from the bean.
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, power, 0x68, msg, "00", temp, 1, 2, 0,
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * clear electric
	 * 
	 * @param bean
	 */
	public void clearElectric(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x64,realBean.getCodeGroup(), "00",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * get parameter
	 * 
	 * @param bean
	 */
	public void getParameter(BaseBean bean) {
		if (!isCheckBean(bean))
			return;
		Air2ABean realBean = (Air2ABean) bean;
		combination(bean, realBean.isOn(), 0x65,realBean.getCodeGroup(), "00",
				realBean.getTemp(), realBean.getMode(),
				realBean.getSpeed(), realBean.getSweep(),
				realBean.getProtectionTemp(), realBean.getPilotLamp(),
				realBean.getPrice());

	}

	/**
	 * set blend
	 * @param bean
	 * @param power
	 * @param temp
	 * @param model
	 * @param speed
	 * @param sweep
	 */
	public void setBlend(BaseBean bean, Boolean power, int temp, int model, int speed, int sweep) {
		if (!isCheckBean(bean)) {
			return;
		}
		Air2ABean realBean = (Air2ABean) bean;
		// Unlike the single-value setters, this replaces power, temperature, mode, speed and sweep
		// in one command.
		combination(bean, power, 0x69, realBean.getCodeGroup(), "01", temp, model, speed, sweep, realBean.getProtectionTemp(),
				realBean.getPilotLamp(), realBean.getPrice());

	}

	/**
	 * Builds the device data string from the given state and sends it.
	 */
	private void combination(BaseBean bean,Boolean power, int cmd, int msg, String group, int temp, int mode,
			int speed, int sweep, int protectionTemp, boolean pilotLamp,
			double price) {
		// setBasicInfo, from BaseControl, supplies the device whose data string is filled below;
		// the cast requires it to be a TranDevice.
		TranDevice airDevice = (TranDevice) setBasicInfo(bean);
		StringBuilder sb = new StringBuilder();
		sb.append("0001");
		// toHexString adds no padding; each code passed here, 0x64 to 0x6a, gives exactly two
		// lowercase digits.
		sb.append(Integer.toHexString(cmd));
		// The code group is written low byte first, so a four-digit form "1234" is written as
		// "3412". The substrings need at least four characters.
		StringBuilder msgHex = new StringBuilder(Tool_TypeTranslated.decimal2hex(msg, 4));
		sb.append(msgHex.substring(2, 4));
		sb.append(msgHex.substring(0, 2));
		sb.append(group);
		// First data byte, built as eight bit characters: positions 0 to 3 hold the temperature
		// minus 16, position 4 holds power, and positions 5 to 7 hold the mode. A temperature
		// outside 16 to 30 leaves 0000, the same as 16. A mode outside 0 to 4 leaves 000, the same
		// as mode 0. For 25 degrees, on, mode 2 the byte is "10011010", which is 0x9A.
		StringBuilder first = new StringBuilder("00000000");
		switch (temp) {
		case 16:
			first.replace(0, 4, "0000");
			break;
		case 17:
			first.replace(0, 4, "0001");
			break;
		case 18:
			first.replace(0, 4, "0010");
			break;
		case 19:
			first.replace(0, 4, "0011");
			break;
		case 20:
			first.replace(0, 4, "0100");
			break;
		case 21:
			first.replace(0, 4, "0101");
			break;
		case 22:
			first.replace(0, 4, "0110");
			break;
		case 23:
			first.replace(0, 4, "0111");
			break;
		case 24:
			first.replace(0, 4, "1000");
			break;
		case 25:
			first.replace(0, 4, "1001");
			break;
		case 26:
			first.replace(0, 4, "1010");
			break;
		case 27:
			first.replace(0, 4, "1011");
			break;
		case 28:
			first.replace(0, 4, "1100");
			break;
		case 29:
			first.replace(0, 4, "1101");
			break;
		case 30:
			first.replace(0, 4, "1110");
			break;
		}

		// power is unboxed here, so a null Boolean throws NullPointerException.
		if (power) {
			first.replace(4, 5, "1");
		} else {
			first.replace(4, 5, "0");
		}
		switch (mode) {
		case 0:
			first.replace(5, 8, "000");
			break;
		case 1:
			first.replace(5, 8, "001");
			break;
		case 2:
			first.replace(5, 8, "010");
			break;
		case 3:
			first.replace(5, 8, "011");
			break;
		case 4:
			first.replace(5, 8, "100");
			break;
		}
		sb.append(Tool_TypeTranslated.binaryString2hexString(first.toString()));
		// Second data byte: positions 0 and 1 stay 0, positions 2 to 5 hold the sweep pattern, and
		// positions 6 and 7 hold the speed. Sweep 2 gives 1000, sweep 3 gives 0000, and any other
		// sweep gives 0001. Speed 1 to 3 gives its two-bit value and anything else gives 00. Sweep
		// 0 with speed 2 yields "00000110", which is 0x06.
		StringBuilder tow = new StringBuilder("00000000");
		// sweep
		switch (sweep) {
		case 2:
			tow.replace(2, 6, "1000");
			break;
		case 3:
			tow.replace(2, 6, "0000");
			break;
		default:
			tow.replace(2, 6, "0001");
		}

		// speed
		switch (speed) {
		case 1:
			tow.replace(6, 8, "01");
			break;
		case 2:
			tow.replace(6, 8, "10");
			break;
		case 3:
			tow.replace(6, 8, "11");
			break;
		default:
			tow.replace(6, 8, "00");
		}
		sb.append(Tool_TypeTranslated.binaryString2hexString(tow.toString()));
		// Thirteen bytes of zeros keep the protection temperature, pilot lamp and price at fixed
		// offsets after them.
		sb.append("00");
		sb.append("00000000");
		sb.append("0000");
		sb.append("0000");
		sb.append("0000");
		sb.append("00");
		sb.append("00");
		// Padded to two digits, so a value below 16 keeps every later field in place.
		sb.append(String.format("%02x", protectionTemp));
		// pilot lamp
		if (pilotLamp) {
			sb.append("01");
		} else {
			sb.append("00");
		}
		// price
		if (price == 0) {
			sb.append("0000");
		} else {
			String[] priceStr = String.valueOf(price).split("\\.");
			if (Integer.parseInt(priceStr[0]) > 255) {
				sb.append("FF");
			} else {
				sb.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceStr[0]), 2));
			}
			if (priceStr.length == 2) {
				// A whole number such as 12.0 splits into "12" and "0" and takes this branch.
				if (Integer.parseInt(priceStr[1]) == 0) {
					sb.append("00");
				} else if (priceStr[1].length() == 1) {
					sb.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceStr[1]) * 10, 2));
				} else if (Integer.parseInt(priceStr[1]) >= 99) {
					sb.append("63");
				} else {
					sb.append(Tool_TypeTranslated.decimal2hex(Integer.parseInt(priceStr[1]), 2));
				}
			} else {
				sb.append("00");
			}
		}

		// The data string must be set before send hands the device on through BaseControl.
		airDevice.setDevdata(sb.toString());
		send(airDevice);
	}

}
