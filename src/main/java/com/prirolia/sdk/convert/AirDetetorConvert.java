/*
 * Converts between a TranDevice whose devdata is a 42-character hex string and an AirDetetorBean
 * holding air readings and a clock. getBean decodes fixed-width fields: child type, one-byte
 * temperature and humidity, five four-digit values from pm to cycle, then seven one-byte clock
 * fields from year to second. getDevice zero-pads each value to its width and appends them in the
 * same order. Unlike the air-central converters, a malformed string is replaced by a zero-filled
 * one and decoded anyway, so both paths share the parsing code.
 */
package com.prirolia.sdk.convert;

import android.text.TextUtils;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.AirDetetorBean;

public class AirDetetorConvert {

	public AirDetetorConvert() {

	}

	/**
	 * Returns null for null input. A Device that is not a TranDevice throws ClassCastException,
	 * and non-hex text of the right length throws NumberFormatException.
	 */
	public BaseBean getBean(Device device) {
		if (device == null) {
			return null;
		}

		TranDevice trandevice = (TranDevice) device;
		AirDetetorBean bean = new AirDetetorBean();

		bean.setSn(device.getId());
		bean.setPid(device.getPid());
		bean.setType(device.getType());
		bean.setIscenter(device.isIscenter());
		bean.setOnline(device.isOnline());
		bean.setName(device.getName());
		bean.setGroupid(device.getGroupid());
		bean.setPlace(device.getPlace());
		bean.setSubtype(device.getSubtype());

		String devdata = trandevice.getDevdata();
		if (TextUtils.isEmpty(devdata) || "00000000".equals(devdata)
				|| devdata.length() != 42) {
			// The replacement keeps child type 0003 and zeros every other field, so the decode
			// below always sees 42 characters and yields all readings and clock fields as 0.
			devdata = "000300000000000000000000000000000000000000";
		}

		bean.setChildType(devdata.substring(0, 4));

		bean.setTemp(Integer.parseInt(devdata.substring(4, 6), 16));
		bean.setHumidity(Integer.parseInt(devdata.substring(6, 8), 16));
		// Each four-character field is a 16-bit unsigned value. For example, "0023" gives pm 35
		// and "01F4" gives 500.
		bean.setPm(Integer.parseInt(devdata.substring(8, 12), 16));
		bean.setFormalDehyde(Integer.parseInt(devdata.substring(12, 16), 16));
		bean.setVoc(Integer.parseInt(devdata.substring(16, 20), 16));
		bean.setCarbonDioxide(Integer.parseInt(devdata.substring(20, 24), 16));
		bean.setCycle(Integer.parseInt(devdata.substring(24, 28), 16));

		bean.setYear(Integer.parseInt(devdata.substring(28, 30), 16));
		bean.setMonth(Integer.parseInt(devdata.substring(30, 32), 16));
		bean.setDay(Integer.parseInt(devdata.substring(32, 34), 16));
		bean.setWeek(Integer.parseInt(devdata.substring(34, 36), 16));
		bean.setHour(Integer.parseInt(devdata.substring(36, 38), 16));
		bean.setMinute(Integer.parseInt(devdata.substring(38, 40), 16));
		// substring(40) reads the last two characters, since the length is fixed at 42.
		bean.setSecond(Integer.parseInt(devdata.substring(40), 16));

		return bean;
	}

	public Device getDevice(BaseBean bean) {
		if (bean == null) {
			return null;
		}

		AirDetetorBean detail = (AirDetetorBean) bean;

		TranDevice device = new TranDevice();
		device.setId(detail.getSn());
		device.setPid(detail.getPid());
		device.setType(detail.getType());
		device.setIscenter(detail.isIscenter());
		device.setOnline(detail.isOnline());
		device.setName(detail.getName());
		device.setGroupid(detail.getGroupid());
		device.setPlace(detail.getPlace());
		device.setSubtype(detail.getSubtype());
		// Each one-byte field is padded to two characters by comparing the value with 0x10. This
		// keeps the width only for values 0 to 255.
		StringBuilder builder = new StringBuilder("");
		builder.append(detail.getChildType());
		int temp = detail.getTemp();
		if (temp < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(temp));

		int humidity = detail.getHumidity();
		if (humidity < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(humidity));

		// Four-digit fields are padded by the length of the hex text. For example, 500 is "1f4",
		// three characters, so one 0 is added to give "01f4". Values above 0xFFFF get no padding
		// and lengthen the string beyond 42 characters.
		String pm = Integer.toHexString(detail.getPm());
		if (pm.length() == 1) {
			builder.append("000");
		} else if (pm.length() == 2) {
			builder.append("00");
		} else if (pm.length() == 3) {
			builder.append("0");
		}
		builder.append(pm);

		String formalDehyde = Integer.toHexString(detail.getFormalDehyde());
		if (formalDehyde.length() == 1) {
			builder.append("000");
		} else if (formalDehyde.length() == 2) {
			builder.append("00");
		} else if (formalDehyde.length() == 3) {
			builder.append("0");
		}
		builder.append(formalDehyde);

		String voc = Integer.toHexString(detail.getVoc());
		if (voc.length() == 1) {
			builder.append("000");
		} else if (voc.length() == 2) {
			builder.append("00");
		} else if (voc.length() == 3) {
			builder.append("0");
		}
		builder.append(voc);

		String carbonDioxide = Integer.toHexString(detail.getCarbonDioxide());
		if (carbonDioxide.length() == 1) {
			builder.append("000");
		} else if (carbonDioxide.length() == 2) {
			builder.append("00");
		} else if (carbonDioxide.length() == 3) {
			builder.append("0");
		}
		builder.append(carbonDioxide);

		String cycle = Integer.toHexString(detail.getCycle());
		if (cycle.length() == 1) {
			builder.append("000");
		} else if (cycle.length() == 2) {
			builder.append("00");
		} else if (cycle.length() == 3) {
			builder.append("0");
		}
		builder.append(cycle);

		// The year is a single byte, so only values 0 to 255 keep this field at two characters. It
		// is encoded like every other one-byte field.
		int year = detail.getYear();
		if (year < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(year));

		int month = detail.getMonth();
		if (month < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(month));

		int day = detail.getDay();
		if (day < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(day));

		int week = detail.getWeek();
		if (week < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(week));

		int hour = detail.getHour();
		if (hour < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(hour));

		int minute = detail.getMinute();
		if (minute < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(minute));

		int second = detail.getSecond();
		if (second < 0x10) {
			builder.append("0");
		}
		builder.append(Integer.toHexString(second));

		// getBean decodes the result only when it is exactly 42 characters. Otherwise getBean
		// discards it in favour of the zero-filled default.
		device.setDevdata(builder.toString());
		return device;
	}
}
