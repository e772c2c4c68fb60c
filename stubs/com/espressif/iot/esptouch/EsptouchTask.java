/*
 * Sends the Wi-Fi details as one UDP packet, then waits up to half a second for an answer, and
 * repeats until the wanted count of distinct MACs has arrived, 60 seconds have passed or interrupt
 * was called; with no answer it returns one unsuccessful result whose cancelled flag tells whether
 * it was interrupted.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EspTouch's EsptouchTask, in a plain form of its own: every 500 ms it sends one UDP
 * packet "SSID\nBSSID\npassword" (BSSID as aa:bb:cc:dd:ee:ff) to port 9877 of the system property
 * prirolia.esptouch.target (default 255.255.255.255). A gateway that joined answers the sender with
 * its MAC as text; the answer's address is the gateway's.
 */
public class EsptouchTask implements IEsptouchTask {
    private static final int PORT = 9877;
    private static final long TIMEOUT = 60000;

    private final byte[] wifi;
    private IEsptouchListener listener;
    private volatile boolean interrupted;

    /** @param espAES encryption, unused here (the callers pass null) */
    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Object espAES, Context context) {
        StringBuilder bssid = new StringBuilder();
        for (byte b : apBssid) bssid.append(bssid.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
        String ssid = apSsid == null ? "" : new String(apSsid, StandardCharsets.UTF_8);
        wifi = (ssid + "\n" + bssid + "\n" + new String(apPassword, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        interrupted = true;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        int expect = expectTaskResultCount <= 0 ? Integer.MAX_VALUE : expectTaskResultCount;
        List<IEsptouchResult> results = new ArrayList<>();
        List<String> macs = new ArrayList<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(500);
            InetAddress target = InetAddress.getByName(System.getProperty("prirolia.esptouch.target", "255.255.255.255"));
            byte[] buf = new byte[64];
            long end = System.currentTimeMillis() + TIMEOUT;
            while (!interrupted && results.size() < expect && System.currentTimeMillis() < end) {
                socket.send(new DatagramPacket(wifi, wifi.length, target, PORT));
                DatagramPacket answer = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String mac = new String(buf, 0, answer.getLength(), StandardCharsets.UTF_8).toLowerCase();
                if (macs.contains(mac)) continue;
                macs.add(mac);
                IEsptouchResult result = new EsptouchResult(true, mac, answer.getAddress(), false);
                results.add(result);
                if (listener != null) listener.onEsptouchResultAdded(result);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (results.isEmpty()) results.add(new EsptouchResult(false, null, null, interrupted));
        return results;
    }
}
