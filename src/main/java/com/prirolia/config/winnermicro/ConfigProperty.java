package com.prirolia.config.winnermicro;

/**
 * State shared by UDPSmartConfig and PestConfig. errorId 0 is fine, 101 Wi-Fi disabled, 102 no
 * connection info, 103 the phone's own hotspot is on; above 0 the UDP sending stops. scanning is set
 * while PestConfig scans, and the UDP sending waits for it.
 */
class ConfigProperty {
	volatile int errorId = 0;
	volatile boolean scanning = false;
}
