package com.espressif.iot.esptouch.util;

/** Stand-in for EspTouch's EspNetUtil. */
public class EspNetUtil {
    /** "18:fe:34:a1:b2:c3" to its six bytes. */
    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }
}
