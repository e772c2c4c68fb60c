package com.prirolia.config.winnermicro;

import java.nio.charset.StandardCharsets;

/**
 * Payload codec of the one-shot broadcast: the text as UTF-8 and the CRC8 that ends each packet.
 */
class PackManager {
	PackManager(ConfigProperty property) {
	}

	byte[] getBytes(String psd) {
		return psd.getBytes(StandardCharsets.UTF_8);
	}

	/** CRC-8/MAXIM (reflected polynomial 0x8C, initial 0) over buff[0..len). */
	int calCRC8(byte[] buff, int len) {
		int crc = 0;
		for (int i = 0; i < len; i++) {
			crc ^= buff[i] & 0xff;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8c : crc >> 1;
			}
		}
		return crc;
	}
}
