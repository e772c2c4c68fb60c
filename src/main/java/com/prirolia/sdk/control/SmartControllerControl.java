package com.prirolia.sdk.control;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.SmartControllerBean;
import com.prirolia.sdk.means.PublicDeviceControl;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

/**
 * 描述：智能遥控器
 */
public class SmartControllerControl {

	private PublicDeviceControl publicDeviceControl;

	/**
	 * 配对
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void pairCode(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "00", "000000");
	}

	/**
	 * 设置颜色
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 * @param R 红
	 * @param G 绿
	 * @param B 蓝
	 */
    public void setRGB(BaseBean baseBean, int subType, int type, int R, int G, int B) {
		// The colour bytes go out in the order R, B, G, not R, G, B. Each is formatted by
		// decimal2hex to width 2.
		sendData(baseBean, subType, type, "0b", new StringBuffer(Tool_TypeTranslated.decimal2hex(R, 2)).append(Tool_TypeTranslated.decimal2hex(B, 2)).append(Tool_TypeTranslated.decimal2hex(G, 2)).toString());
	}

	/**
	 * 设置直接亮度
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 * @param brightness 亮度
	 * @param temperature 温度
	 */
    public void setDirectBrightness(BaseBean baseBean, int subType, int type, int brightness, int temperature) {
		// Brightness and temperature fill two bytes. The "00" pads the value to the same three
		// bytes that other commands send as "000000".
		sendData(baseBean, subType, type, "08", new StringBuffer(Tool_TypeTranslated.decimal2hex(brightness, 2)).append(Tool_TypeTranslated.decimal2hex(temperature, 2)).append("00").toString());
	}

	/**
	 * 打开灯
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void openLight(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "01", "000000");
	}
	
	/**
	 * 关闭灯
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void closeLight(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "02", "000000");
	}

	/**
	 * 亮度加
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void brightnessPlus(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "03", "000000");
	}

	/**
	 * 亮度减
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void brightnessReduction(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "04", "000000");
	}

	/**
	 * 色温减
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void colorTemperatureReduction(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "05", "000000");
	}

	/**
	 * 色温加
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void colorTemperaturePlus(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "06", "000000");
	}
	
	/**
	 * 夜灯（金手指最暗）
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void nightLight(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "07", "000000");
	}

	/**
	 * RGB action模式，当前固定颜色去控制common top down灯7种颜色模式循环渐变 RED - orange - yellow - green
	 * blue - purple - loop
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void rgbAction(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "09", "000000");
	}

	/**
	 * RGB Stop
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void rgbStop(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "0a", "000000");
	}

	/**
	 * 控制联动场景灯A 打开
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void withLightA_Open(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "0c", "000000");
	}

	/**
	 * 控制联动场景灯A 关闭
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void withLightA_Close(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "0d", "000000");
	}

	/**
	 * 控制联动场景灯B 打开
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void withLightB_Open(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "0e", "000000");
	}
     
	/**
	 * 控制联动场景灯B 关闭
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void withLightB_Close(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "0f", "000000");
	}

	/**
	 * 清除配对码
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 */
	public void clearCode(BaseBean baseBean, int subType, int type) {
		sendData(baseBean, subType, type, "10", "000000");
	}

	/**
	 * 等价于纯C5 SDK 原来的进入配对码的命令
	 * @param baseBean
	 */
	public void new_channel(BaseBean baseBean) {
		// The channel frames are already complete. Only the childType prefix and the CRC are
		// added.
		sendChannelData(baseBean, "55aa4342434d44800000000000");
	}

	/**
	 * 设置通道为C4 SDK 原来的进入配对码的命令
	 * @param baseBean
	 */
	public void old_channel(BaseBean baseBean) {
		sendChannelData(baseBean, "55aa4342434d44810000000000");
	}

	
	/**
	 * 清除配对码
	 * @param baseBean
	 * @param createUser  登陆返回的createUser
	 */
	public void clearPair(BaseBean baseBean, String createUser) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		// Layout is "FFFF", "00", createUser, then a fixed "FF" trailer followed by zero bytes.
		tranDevice.setDevdata(new StringBuffer("FFFF").append("00").append(createUser).append("FF0000000000000000").toString());
		send(tranDevice);
	}
	
	/**
	 * 配对码
	 * @param baseBean
	 * @param createUser 登陆返回的createUser
	 * @param subType 传入12即可, 11为老遥控器
	 * @param keyTypes1 0代表开关灯，1代表功能控制 对应于布尔数组的真实顺序，从个位开始到第16位， 从前到后数。 如果是单通道，那只看前三位。
	 * @param keyFunction1 对应于布尔数组的真实顺序，从个位开始到第16位， 从前到后数。 如果是单通道，那只看前三位。
	 */
	public void scanCodePair(BaseBean baseBean, String createUser, int subType, String[] keyTypes1, String[] keyFunction1) {
		TranDevice tranDevice = convert(baseBean);
		if (tranDevice == null)
			return;
		StringBuffer buffer = new StringBuffer("FFFF").append("00").append(createUser).append("0").append(subType);
		StringBuffer hex = new StringBuffer();
		boolean hasFunction = false;
		// Only the first "1" in each array counts. A key type contributes its index, and a
		// function contributes its index plus 1. With no function selected, "F" is used instead.
		// Example: keyTypes1 {"0","1"} with keyFunction1 {"0","0","1"} gives "13". Null arrays
		// throw.
		for (int i = 0; i < keyTypes1.length; i++) {
			if ("1".equals(keyTypes1[i])) {
				hex.append(Integer.toHexString(i));
				break;
			}
		}
		for (int i = 0; i < keyFunction1.length; i++) {
			if ("1".equals(keyFunction1[i])) {
				hex.append(Integer.toHexString(i + 1));
				hasFunction = true;
				break;
			}
		}
		// 未选择功能键时补F
		if (!hasFunction) {
			hex.append("F");
		}
		buffer.append(lightGroupNumber(subType, hex.toString()));
		tranDevice.setDevdata(buffer.toString());
		send(tranDevice);
	}
	
	/**
	 * 灯的数量是个数控制摇控器，不同的灯组个数，要编码对应的位置。
	 * @param lightGroup lightGroup
	 * @param operate 一定格式的Hex。
	 * @return
	 */
	private String lightGroupNumber(int lightGroup, String operate) {
		// The 16-character buffer holds eight 2-character slots, and lightGroup picks slot
		// lightGroup-1, with 9 treated as 2. Example: 3 replaces characters 4-6. Only 1 to 9 keep
		// start inside the buffer; other values make replace throw. An operate that is not 2
		// characters long changes the total length.
		int point1 = lightGroup == 9 ? 2 : lightGroup;
		int start = 2 * point1 - 2;
		int end = 2 * point1;
		StringBuffer stringBuffer = new StringBuffer("0000000000000000");
		stringBuffer.replace(start, end, operate);
		return stringBuffer.toString();
	}
	
	/**
	 * 等价于纯C5 SDK 原来的进入配对码的命令
	 * @param baseBean
	 * @param devdata
	 */
	private void sendChannelData(BaseBean baseBean, String devdata) {
		// Beans that are not SmartControllerBean are ignored without sending. The instanceof test
		// comes before the cast, so the cast cannot fail.
		if (!(baseBean instanceof SmartControllerBean))
			return;
		TranDevice tranDevice = convert(baseBean);
		SmartControllerBean deviceBean = (SmartControllerBean) baseBean;
		if (tranDevice == null)
			return;
		// When no CRC can be computed, nothing is sent.
		String crcString = Tool_TypeTranslated.getCheckCrc(devdata);
		if (TextUtils.isEmpty(crcString))
			return;
		tranDevice.setDevdata(new StringBuffer(deviceBean.getChildType()).append(devdata.toString()).append(crcString).toString());
		send(tranDevice);
	}
	
	/**
	 * 发送命令
	 * @param baseBean
	 * @param subType 传入12即可, 11为老遥控器
	 * @param type 01为开灯操作，02为关灯操作，03 04 05 06 07。
	 * @param cmd
	 * @param value
	 */
	private void sendData(BaseBean baseBean, int subType, int type, String cmd, String value) {
		if (!(baseBean instanceof SmartControllerBean))
			return;
		TranDevice tranDevice = convert(baseBean);
		SmartControllerBean deviceBean = (SmartControllerBean) baseBean;
		if (tranDevice == null)
			return;
		// Frame is the header, cmd, "aa", subType and type in hex, then value, followed by the
		// CRC. toHexString does not pad, so subType 12 with type 1 gives "c1". Example: openLight
		// sends "55aa4342434d4401aac1000000" plus the CRC. Values of 16 or more add a digit and
		// shift every later field.
		StringBuffer buffer = new StringBuffer("55aa4342434d44");
		buffer.append(cmd);
		buffer.append("aa");
		buffer.append(Integer.toHexString(subType));
		buffer.append(Integer.toHexString(type));
		buffer.append(value);
		String crcString = Tool_TypeTranslated.getCheckCrc(buffer.toString());
		if (TextUtils.isEmpty(crcString))
			return;
		// The bean's childType is prefixed before the frame and CRC.
		tranDevice.setDevdata(new StringBuffer(deviceBean.getChildType()).append(buffer.toString()).append(crcString).toString());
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
	
}
