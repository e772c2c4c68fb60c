package com.prirolia.config.winnermicro;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Second channel of the one-shot config: the password goes into the SSIDs of hidden networks
 * ("WM" + index + count in hex, then up to 12 password bytes in hex), which the phone names in the
 * probe requests of its active scans. A scan runs every SCAN_GAP ms and the UDP broadcast waits while
 * it does. A phone whose own hotspot is on ends the run with errorId 103.
 */
public class PestConfig {
	private static final int CHUNK = 12;
	private static final long SCAN_TIME = 300, SCAN_GAP = 3000;
	private final ConfigProperty property = new ConfigProperty();
	private final List<Integer> netIds = new ArrayList<Integer>();
	private WifiManager wifiManager = null;
	private volatile boolean running = false;

	public PestConfig(Context context) {
	}

	public ConfigProperty getProperty() {
		return property;
	}

	/** Starts the channel once; further calls of the same run do nothing. */
	public void startP(final WifiManager wifiManager, String wifiPwd) {
		if (running) {
			return;
		}
		if (WifiApService.isWifiApEnabled(wifiManager)) {
			property.errorId = 103;
			return;
		}
		running = true;
		this.wifiManager = wifiManager;
		byte[] data = new PackManager(property).getBytes(wifiPwd);
		int count = (data.length + CHUNK - 1) / CHUNK;
		for (int i = 0; i < count; i++) {
			StringBuilder ssid = new StringBuilder(String.format("WM%x%x", i, count));
			for (int j = i * CHUNK; j < Math.min(data.length, (i + 1) * CHUNK); j++) {
				ssid.append(String.format("%02x", data[j] & 0xff));
			}
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = "\"" + ssid + "\"";
			config.hiddenSSID = true;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			int id = wifiManager.addNetwork(config);
			if (id >= 0) {
				netIds.add(id);
			}
		}
		new Thread(() -> {
			try {
				while (running) {
					property.scanning = true;
					wifiManager.startScan();
					Thread.sleep(SCAN_TIME);
					property.scanning = false;
					Thread.sleep(SCAN_GAP);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			property.scanning = false;
		}).start();
	}

	public void stopConfig() {
		running = false;
		property.scanning = false;
		if (wifiManager != null) {
			for (int id : netIds) {
				wifiManager.removeNetwork(id);
			}
		}
		netIds.clear();
	}
}
