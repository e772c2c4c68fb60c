package com.prirolia.sdk.tool;

/**
 * Conversions for the transparent device frames.
 */
public class Tool_TypeTranslated {

	/**
	 * Bits, a multiple of 8, to hex with two digits per byte: "10001000" gives "88".
	 */
	public static String binaryString2hexString(String bits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 8 <= bits.length(); i += 8) {
			sb.append(decimal2hex(Integer.parseInt(bits.substring(i, i + 8), 2), 2));
		}
		return sb.toString();
	}

	/**
	 * Upper-case hex, zero-padded to width digits: (26, 2) gives "1A".
	 */
	public static String decimal2hex(int value, int width) {
		StringBuilder sb = new StringBuilder(Integer.toHexString(value).toUpperCase());
		while (sb.length() < width) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/**
	 * CRC-16/MODBUS of the bytes a hex string holds, low byte first; empty when it is not hex.
	 */
	public static String getCheckCrc(String hex) {
		if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
			return "";
		}
		int crc = 0xFFFF;
		try {
			for (int i = 0; i < hex.length(); i += 2) {
				crc ^= Integer.parseInt(hex.substring(i, i + 2), 16);
				for (int j = 0; j < 8; j++) {
					crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
				}
			}
		} catch (NumberFormatException e) {
			return "";
		}
		return decimal2hex(crc & 0xFF, 2) + decimal2hex(crc >> 8, 2);
	}
}
