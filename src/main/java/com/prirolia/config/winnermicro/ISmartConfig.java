package com.prirolia.config.winnermicro;

/**
 * One-shot Wi-Fi config of a device by UDP broadcast.
 */
public interface ISmartConfig {
	boolean startConfig(String wifiPwd) throws OneShotException;

	void stopConfig();

	boolean sendData(String data);
}
