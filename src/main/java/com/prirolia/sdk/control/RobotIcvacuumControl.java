/*
 * Sends fixed-format hex commands to a robot vacuum device. Every public method turns the BaseBean
 * into a TranDevice through the PublicDeviceConvert singleton. It drops the command silently when
 * that yields null, otherwise writes an opcode plus optional parameter bytes into devdata and
 * hands the device to send. The scheduling methods clamp each number into its allowed range and
 * write it as two hex characters, and the appointment day flags become a bit string that
 * Tool_TypeTranslated turns into hex. One PublicDeviceControl is created on the first send and
 * reused by the instance.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 描述：扫地机器人
 *
 */
public class RobotIcvacuumControl {

	/**
	 * Null until the first send, then kept for every later command of this instance.
	 */
	private PublicDeviceControl publicDeviceControl;

	/**
	 * 询问状态机
	 *
	 * @param baseBean
	 */
	public void readStatus(BaseBean baseBean) {
		// A null result means the bean could not be converted, so nothing is sent and the caller
		// gets no signal.
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("80");
		send(tranDevice);
	}

	/**
	 * 关闭开启机器人电源
	 *
	 * @param baseBean
	 */
	public void power(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("81");
		send(tranDevice);
	}

	/**
	 * 自动清扫
	 *
	 * @param baseBean
	 */
	public void autoClean(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("82");
		send(tranDevice);
	}

	/**
	 * 点清扫
	 *
	 * @param baseBean
	 */
	public void partClean(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("83");
		send(tranDevice);
	}

	/**
	 * 沿边清扫
	 *
	 * @param baseBean
	 */
	public void edgeClean(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("84");
		send(tranDevice);
	}

	/**
	 * 返回充电
	 *
	 * @param baseBean
	 */
	public void recharge(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("85");
		send(tranDevice);
	}

	/**
	 * 往左
	 *
	 * @param baseBean
	 */
	public void left(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("86");
		send(tranDevice);
	}

	/**
	 * 往右
	 *
	 * @param baseBean
	 */
	public void right(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("87");
		send(tranDevice);
	}

	/**
	 * 往前调
	 *
	 * @param baseBean
	 */
	public void front(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("88");
		send(tranDevice);
	}

	/**
	 * 往后调
	 *
	 * @param baseBean
	 */
	public void back(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("89");
		send(tranDevice);
	}

	/**
	 * 语音开关
	 *
	 * @param baseBean
	 * @param isAddVoice true开启语音 false为关闭语音
	 */
	public void voice(BaseBean baseBean, boolean isAddVoice) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// The flag becomes a second byte after the 8A opcode: "01" on, "00" off.
		if (isAddVoice) {
			tranDevice.setDevdata("8A01");
		} else {
			tranDevice.setDevdata("8A00");
		}
		send(tranDevice);
	}

	/**
	 * 风扇开关
	 *
	 * @param baseBean
	 * @param isOpenFan true开启风扇 false为关闭风扇
	 */
	public void fan(BaseBean baseBean, boolean isOpenFan) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		if (isOpenFan) {
			tranDevice.setDevdata("8B01");
		} else {
			tranDevice.setDevdata("8B00");
		}
		send(tranDevice);
	}

	/**
	 * 设置时间
	 *
	 * @param baseBean
	 * @param week      周几，00为周日,02为周二
	 * @param hour      小时
	 * @param minute    分钟
	 */
	public void setTime(BaseBean baseBean, int week, int hour, int minute) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// Devdata is "8C" followed by three two-character fields: week, hour, minute.
		StringBuffer buffer = new StringBuffer("8C");
		// Week is clamped to 0..6, so it is always one digit, and this zero makes it two
		// characters; e.g. week 2 gives "02".
		buffer.append("0");
		if (week > 6) {
			buffer.append("6");
		} else {
			if (week < 0) {
				buffer.append("0");
			} else {
				buffer.append(String.valueOf(week));
			}
		}

		// Hour is clamped to 0..23 and written in hex. Values 16..23 already give two digits
		// ("10".."17"), and smaller values get a leading zero, so 9 gives "09" and 10 gives "0a".
		// Example: week 2, hour 9, minute 30 yields "8C02091e".
		if (hour > 23) {
			buffer.append("17");
		} else {
			if (hour < 0) {
				buffer.append("00");
			} else {
				if (hour >= 16) {
					buffer.append(String.valueOf(Integer.toHexString(hour)));
				} else {
					buffer.append("0");
					buffer.append(String.valueOf(Integer.toHexString(hour)));
				}
			}
		}

		// Minute follows the same rule with 59 ("3B") as the upper bound; 30 becomes "1e".
		if (minute > 59) {
			buffer.append("3B");
		} else {
			if (minute < 0) {
				buffer.append("00");
			} else {
				if (minute >= 16) {
					buffer.append(String.valueOf(Integer.toHexString(minute)));
				} else {
					buffer.append("0");
					buffer.append(String.valueOf(Integer.toHexString(minute)));
				}
			}
		}
		tranDevice.setDevdata(buffer.toString());
		send(tranDevice);

	}

	/**
	 * 设置预约 0111111 代表周一到周末都执行；
	 *
	 * @param baseBean
	 * @param qianyi   每周执行的日期，长度须为7，否则按全不选处理
	 * @param hour     小时
	 * @param minute   分钟
	 */
	public void appointment(BaseBean baseBean, boolean[] qianyi, int hour, int minute) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// A missing or wrong-length array is replaced by seven false flags rather than rejected,
		// so the command still goes out with no days selected.
		if (qianyi == null || qianyi.length != 7) {
			qianyi = new boolean[7];
			qianyi[0] = false;
			qianyi[1] = false;
			qianyi[2] = false;
			qianyi[3] = false;
			qianyi[4] = false;
			qianyi[5] = false;
			qianyi[6] = false;
		}
		// 1代表选中0是需要忽略
		StringBuffer qianyiS = new StringBuffer("");
		qianyiS.append(qianyi[0] ? "1" : "0");
		qianyiS.append(qianyi[1] ? "1" : "0");
		qianyiS.append(qianyi[2] ? "1" : "0");
		qianyiS.append(qianyi[3] ? "1" : "0");
		qianyiS.append(qianyi[4] ? "1" : "0");
		qianyiS.append(qianyi[5] ? "1" : "0");
		qianyiS.append(qianyi[6] ? "1" : "0");
		// The trailing zero pads the seven day flags to eight bits; e.g. flags
		// false,true,true,true,true,true,true give "01111110" before hex conversion.
		qianyiS.append("0");
		StringBuffer buffer = new StringBuffer("8D");
		buffer.append(Tool_TypeTranslated.binaryString2hexString(qianyiS.toString()));
		// Hour and minute are encoded exactly as in setTime.
		if (hour > 23) {
			buffer.append("17");
		} else {
			if (hour < 0) {
				buffer.append("00");
			} else {
				if (hour >= 16) {
					buffer.append(String.valueOf(Integer.toHexString(hour)));
				} else {
					buffer.append("0");
					buffer.append(String.valueOf(Integer.toHexString(hour)));
				}
			}
		}

		if (minute > 59) {
			buffer.append("3B");
		} else {
			if (minute < 0) {
				buffer.append("00");
			} else {
				if (minute >= 16) {
					buffer.append(String.valueOf(Integer.toHexString(minute)));
				} else {
					buffer.append("0");
					buffer.append(String.valueOf(Integer.toHexString(minute)));
				}
			}
		}
		tranDevice.setDevdata(buffer.toString());
		send(tranDevice);
	}

	/**
	 * Casts whatever convertDevice returns; a null result passes through to the callers' null
	 * checks.
	 */
	private TranDevice convert(BaseBean baseBean) {
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(baseBean);
	}

	private void send(TranDevice tranDevice) {
		if (publicDeviceControl == null) {
			publicDeviceControl = new PublicDeviceControl();
		}
		publicDeviceControl.controlDevice(tranDevice);
	}

}
