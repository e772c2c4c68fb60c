/*
 * Encodes a string as UTF-8.
 */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

/** Stand-in for EspTouch's ByteUtil. */
public class ByteUtil {
    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
