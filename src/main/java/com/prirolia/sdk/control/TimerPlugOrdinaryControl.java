/*
 * Builds and sends hex commands for a timer plug. Each public method converts the BaseBean into a
 * TranDevice via the PublicDeviceConvert singleton and stops silently on null. It clamps its
 * numeric inputs to fixed ranges, formats them as two-character hex fields after a one-byte
 * opcode, and sends through a PublicDeviceControl created on first use. setTimer packs flags into
 * bit strings that Tool_TypeTranslated.binaryString2hexString converts, with getTimer supplying
 * the six-bit week mask. addRemote validates the remote sn with isCorrectlySN and packs 32
 * operator flags.
 */
package com.prirolia.sdk.control;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：普通的定时插座
 */
public class TimerPlugOrdinaryControl {

	/**
	 * Created lazily by send and shared by all commands of this instance.
	 */
	private PublicDeviceControl publicDeviceControl;

	/**
	 * 断电
	 *
	 * @param baseBean
	 */
	public void powerClose(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("80");
		send(tranDevice);
	}

	/**
	 * 有电
	 *
	 * @param baseBean
	 */
	public void powerOpen(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("81");
		send(tranDevice);
	}

	/**
	 * 背光亮度
	 *
	 * @param baseBean
	 * @param brightness 范围0-255
	 */
	public void setBrightness(BaseBean baseBean, int brightness) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// Brightness is clamped to 0..255 so it fits one byte.
		if (brightness < 0) {
			brightness = 0;
		}
		if (brightness > 255) {
			brightness = 255;
		}

		// Values below 16 give one hex digit and need a leading zero: 10 gives "830a", 200 gives
		// "83c8".
		if (brightness < 16) {
			tranDevice.setDevdata("830" + Integer.toHexString(brightness));
		} else {
			tranDevice.setDevdata("83" + Integer.toHexString(brightness));
		}
		send(tranDevice);
	}

	/**
	 * 同步时间
	 *
	 * @param baseBean
	 * @param date 取其时、分、秒
	 */
	public void setSynTime(BaseBean baseBean, Date date) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;

		// Uses the deprecated Date getters, which read the time in the default time zone. Each
		// field is padded to two hex digits, so 14:05:30 becomes "840e051e".
		String hours = String.valueOf(Integer.toHexString(date.getHours()));
		String minutes = String.valueOf(Integer.toHexString(date.getMinutes()));
		String seconds = String.valueOf(Integer.toHexString(date.getSeconds()));

		String newHour = hours.length() == 1 ? "0" + hours : hours;
		String newMinute = minutes.length() == 1 ? "0" + minutes : minutes;
		String newSecond = seconds.length() == 1 ? "0" + seconds : seconds;

		tranDevice.setDevdata("84" + newHour + newMinute + newSecond);
		send(tranDevice);
	}

	/**
	 * 设置定时器
	 *
	 * @param baseBean
	 * @param isOpen        true打开定时 false为关闭定时
	 * @param timerMode     0-5
	 * @param hour          范围0-23
	 * @param minute        范围0-59
	 * @param executionDate 3单次只执行一次
	 *                      4永久循环每天执行
	 *                      5按每周循环执行
	 *                      6按每月循环执行
	 *                      其他值按每天执行
	 * @param weeks         执行周期的掩码
	 */
	public void setTimer(BaseBean baseBean, boolean isOpen, int timerMode, int hour, int minute, int executionDate, int weeks) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// Mode is clamped to 0..5, hour to 0..23 and minute to 0..59 before encoding.
		if (timerMode < 0) {
			timerMode = 0;
		}
		if (timerMode > 5) {
			timerMode = 5;
		}
		if (hour < 0) {
			hour = 0;
		}
		if (hour > 23) {
			hour = 23;
		}
		if (minute < 0) {
			minute = 0;
		}
		if (minute > 59) {
			minute = 59;
		}
		StringBuffer buffer = new StringBuffer("85");
		// Eight-character bit string: positions 0..2 stay 0, position 3 holds the on/off flag and
		// positions 4..7 hold the mode in binary; e.g. open with mode 2 gives "00010010".
		StringBuffer time = new StringBuffer("00000000");
		if (isOpen) {
			time.replace(3, 4, "1");
		} else {
			time.replace(3, 4, "0");
		}
		switch (timerMode) {
			case 0:
				time.replace(4, 8, "0000");
				break;
			case 1:
				time.replace(4, 8, "0001");
				break;
			case 2:
				time.replace(4, 8, "0010");
				break;
			case 3:
				time.replace(4, 8, "0011");
				break;
			case 4:
				time.replace(4, 8, "0100");
				break;
			case 5:
				time.replace(4, 8, "0101");
				break;
			default:
				break;
		}

		buffer.append(Tool_TypeTranslated.binaryString2hexString(time.toString()));
		String strH = Integer.toHexString(hour);
		String strM = Integer.toHexString(minute);

		// toHexString gives one digit below 16, so a zero is prepended to keep each field two
		// characters; hour 7 gives "07", minute 45 gives "2d".
		if (strH.length() == 1) {
			buffer.append("0");
		}
		buffer.append(strH);

		if (strM.length() == 1) {
			buffer.append("0");
		}
		buffer.append(strM);

		// 开头2位是执行周期，剩余6位是掩码。
		switch (executionDate) {
			// 单次
			case 3:
				buffer.append(Tool_TypeTranslated.binaryString2hexString("00000000"));
				break;
			// 每天
			case 4:
				buffer.append(Tool_TypeTranslated.binaryString2hexString("01000000"));
				break;
			// 按每周循环执行
			case 5:
				// Weeks become six bits from getTimer behind the "10" prefix; weeks 5 gives
				// "000101", so "10000101" is converted.
				buffer.append(Tool_TypeTranslated.binaryString2hexString("10" + getTimer(weeks)));
				break;
			// 按每月循环执行
			case 6:
				buffer.append(Tool_TypeTranslated.binaryString2hexString("11" + getTimer(weeks)));
				break;
			default:
				// Any value other than 3, 5 or 6 encodes the same bits as case 4.
				buffer.append(Tool_TypeTranslated.binaryString2hexString("01000000"));
				break;
		}

		tranDevice.setDevdata(buffer.toString());
		send(tranDevice);
	}

	/**
	 * 删除定时器
	 *
	 * @param baseBean
	 * @param timerMode 范围0-6
	 */
	public void deleteTimer(BaseBean baseBean, int timerMode) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		if (timerMode < 0) {
			timerMode = 0;
		}
		// Mode is clamped to 0..6 and written as one digit, so mode 3 gives "8503FFFFFF".
		int newTimerMode = timerMode > 6 ? 6 : timerMode;
		tranDevice.setDevdata("850" + newTimerMode + "FFFFFF");
		send(tranDevice);
	}

	/**
	 * 设置配对
	 *
	 * @param baseBean
	 */
	public void pairRemote(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("8600");
		send(tranDevice);
	}

	/**
	 * 添加遥控器
	 *
	 * @param baseBean
	 * @param isOpen       true开灯 false为关灯
	 * @param remoteSn     遥控器的sn值
	 * @param operatorList
	 */
	public void addRemote(BaseBean baseBean, boolean isOpen, String remoteSn, ArrayList<Boolean> operatorList) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// A null list aborts without sending, as does an sn that isCorrectlySN rejects.
		if (operatorList == null) {
			return;
		}
		if (!isCorrectlySN(remoteSn))
			return;

		StringBuffer buffer = new StringBuffer("87");
		if (isOpen) {
			buffer.append("01");
		} else {
			buffer.append("00");
		}
		// Short lists are padded with false by adding to the caller's own list, which therefore
		// grows to 32 entries. Entries past 32 are ignored by the substrings below.
		int size = operatorList.size();
		if (size < 32) {
			for (int i = size; i < 32; i++) {
				operatorList.add(false);
			}
		}
		String bits = "";
		for (Boolean selected : operatorList) {
			if (selected) {
				bits += "1";
				continue;
			}
			bits += "0";
		}
		// Each group of eight flags is reversed so the first flag of the group becomes the
		// rightmost bit; flags true followed by seven false give "00000001" for that group.
		StringBuffer stringBuffer = new StringBuffer(bits.substring(0, 8));
		stringBuffer = stringBuffer.reverse();
		StringBuffer stringBuffer1 = new StringBuffer(bits.substring(8, 16));
		stringBuffer1 = stringBuffer1.reverse();
		StringBuffer stringBuffer2 = new StringBuffer(bits.substring(16, 24));
		stringBuffer2 = stringBuffer2.reverse();
		StringBuffer stringBuffer3 = new StringBuffer(bits.substring(24, 32));
		stringBuffer3 = stringBuffer3.reverse();
		String reversedBits = stringBuffer.append(stringBuffer1).append(stringBuffer2).append(stringBuffer3).toString();
		buffer.append(remoteSn).append(Tool_TypeTranslated.binaryString2hexString(reversedBits));
		tranDevice.setDevdata(buffer.toString());
		send(tranDevice);
	}

	/**
	 * 恢复出厂设置
	 *
	 * @param baseBean
	 */
	public void restoreFactory(BaseBean baseBean) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		tranDevice.setDevdata("88");
		send(tranDevice);
	}

	/**
	 * 设置默认的上电状态
	 *
	 * @param baseBean
	 * @param type     0-2
	 */
	public void setDefaultPowerStatus(BaseBean baseBean, int type) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// Type 0 and 1 map to "8900" and "8901"; any other value, including negatives, sends
		// "8902".
		switch (type) {
			case 0:
				tranDevice.setDevdata("8900");
				break;
			case 1:
				tranDevice.setDevdata("8901");
				break;
			default:
				tranDevice.setDevdata("8902");
				break;
		}

		send(tranDevice);
	}

	/**
	 * 设置过热提示(普通消息推送)
	 *
	 * @param baseBean
	 * @param isOpen       true开启 false为关闭
	 */
	public void setOverheatedTip(BaseBean baseBean, boolean isOpen) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		if (isOpen) {
			tranDevice.setDevdata("8A01");
		} else {
			tranDevice.setDevdata("8A00");
		}
		send(tranDevice);
	}

	/**
	 * 25-125度
	 *
	 * @param baseBean
	 * @param temp
	 */
	public void setMaxTemp(BaseBean baseBean, int temp) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// Temp is clamped to 25..125, whose hex forms "19".."7d" are always two digits, so no
		// padding is needed.
		if (temp < 25) {
			temp = 25;
		}

		tranDevice.setDevdata("8B" + Integer.toHexString(temp > 125 ? 125 : temp));
		send(tranDevice);
	}

	private TranDevice convert(BaseBean baseBean) {
		return (TranDevice) PublicDeviceConvert.getInstance().convertDevice(baseBean);
	}

	private void send(TranDevice tranDevice) {
		if (publicDeviceControl == null) {
			publicDeviceControl = new PublicDeviceControl();
		}
		publicDeviceControl.controlDevice(tranDevice);
	}

	/*
	 * 校验遥控器sn格式是否正确
	 */
	private boolean isCorrectlySN(String data) {
		// The two patterns differ only in the case of the leading letter. matches() needs the
		// whole string to be the six fixed characters plus exactly eight letters or digits.
		Pattern pattern2 = Pattern.compile("C15253[a-zA-Z0-9]{8}");
		Pattern pattern3 = Pattern.compile("c15253[a-zA-Z0-9]{8}");
		Matcher matcher2 = pattern2.matcher(data);
		Matcher matcher3 = pattern3.matcher(data);
		return matcher2.matches() || matcher3.matches();
	}

	private String getTimer(int number) {
		// Left-pads the binary form to six digits, so 5 gives "000101". Six-digit values pass
		// unchanged, while longer strings, which include every negative input, become "000000".
		String str = Integer.toBinaryString(number);

		if (str.length() == 1) {
			str = "00000" + str;
		} else if (str.length() == 2) {
			str = "0000" + str;
		} else if (str.length() == 3) {
			str = "000" + str;
		} else if (str.length() == 4) {
			str = "00" + str;
		} else if (str.length() == 5) {
			str = "0" + str;
		} else if (str.length() > 6) {
			str = "000000";
		}

		return str;
	}

}
