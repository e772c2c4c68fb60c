/*
 * Immutable result: success, BSSID, address and cancelled flag, all set once.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

/** Stand-in for EspTouch's EsptouchResult. */
public class EsptouchResult implements IEsptouchResult {
    private final boolean suc;
    private final String bssid;
    private final InetAddress inetAddress;
    private final boolean cancelled;

    public EsptouchResult(boolean suc, String bssid, InetAddress inetAddress, boolean cancelled) {
        this.suc = suc;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
        this.cancelled = cancelled;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }
}
