package com.espressif.iot.esptouch;

import java.net.InetAddress;

/** Stand-in for EspTouch's IEsptouchResult. */
public interface IEsptouchResult {
    boolean isSuc();

    /** The device's MAC as lower-case hex without separators. */
    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
