package com.espressif.iot.esptouch;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for EspTouch's EsptouchTask. Like the real library it broadcasts the SmartConfig to UDP
 * port 7001, the data carried in packet lengths: guide code 515..512 for 2 s, then datum code for 4 s,
 * over and over. Each datum byte b at index i (crc = CRC8 of b and i) goes out as three packets of
 * 40 + (crc high nibble << 4 | b high nibble), 40 + 0x100 + i, 40 + (crc low nibble << 4 | b low nibble).
 * Datum: phone IP (4), password length, password, SSID length, SSID, BSSID (6).
 * A device that joined answers on UDP port 18266 with 11 bytes: SSID length + password length + 9,
 * its MAC (6), its IP (4). The broadcast address is the system property prirolia.esptouch.target
 * (default 255.255.255.255).
 */
public class EsptouchTask implements IEsptouchTask {
    private static final int TARGET_PORT = 7001, LISTEN_PORT = 18266, EXTRA_LEN = 40;
    private static final long TIMEOUT = 58000, GUIDE_TIME = 2000, DATUM_TIME = 4000;
    private static final int[] GUIDE = {515, 514, 513, 512};

    private final byte[] datum;
    private final byte expectOneByte;
    private IEsptouchListener listener;
    private volatile boolean interrupted;

    /** @param espAES encryption, unused here (the callers pass null) */
    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Object espAES, Context context) {
        byte[] ssid = apSsid == null ? new byte[0] : apSsid;
        int ip = 0;
        WifiManager wifi = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null && wifi.getConnectionInfo() != null) ip = wifi.getConnectionInfo().getIpAddress();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) out.write(ip >> (8 * i));
        out.write(apPassword.length);
        out.write(apPassword, 0, apPassword.length);
        out.write(ssid.length);
        out.write(ssid, 0, ssid.length);
        out.write(apBssid, 0, apBssid.length);
        datum = out.toByteArray();
        expectOneByte = (byte) (ssid.length + apPassword.length + 9);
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
        int[] datumCode = datumCode();
        try (DatagramSocket sender = new DatagramSocket(); DatagramSocket answers = new DatagramSocket(null)) {
            answers.setReuseAddress(true);
            answers.bind(new InetSocketAddress(LISTEN_PORT));
            answers.setSoTimeout(8); // the wait for an answer is the gap between two packets
            sender.setBroadcast(true);
            InetAddress target = InetAddress.getByName(System.getProperty("prirolia.esptouch.target", "255.255.255.255"));
            byte[] buf = new byte[64];
            long end = System.currentTimeMillis() + TIMEOUT, phaseEnd = 0;
            boolean guide = false;
            int i = 0;
            while (!interrupted && results.size() < expect && System.currentTimeMillis() < end) {
                if (System.currentTimeMillis() >= phaseEnd) {
                    guide = !guide;
                    phaseEnd = System.currentTimeMillis() + (guide ? GUIDE_TIME : DATUM_TIME);
                    i = 0;
                }
                int[] codes = guide ? GUIDE : datumCode;
                int len = codes[i++ % codes.length];
                try {
                    sender.send(new DatagramPacket(new byte[len], len, target, TARGET_PORT));
                } catch (IOException ignored) {
                }
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    answers.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                IEsptouchResult result = parseAnswer(packet);
                if (result == null || contains(results, result.getBssid())) continue;
                results.add(result);
                if (listener != null) listener.onEsptouchResultAdded(result);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (results.isEmpty()) results.add(new EsptouchResult(false, null, null, interrupted));
        return results;
    }

    /** The device's answer, or null when it is not one for this run. */
    private IEsptouchResult parseAnswer(DatagramPacket packet) throws IOException {
        byte[] d = packet.getData();
        if (packet.getLength() != 11 || d[0] != expectOneByte) return null;
        StringBuilder mac = new StringBuilder();
        for (int k = 1; k < 7; k++) mac.append(String.format("%02x", d[k] & 0xff));
        return new EsptouchResult(true, mac.toString(), InetAddress.getByAddress(Arrays.copyOfRange(d, 7, 11)), false);
    }

    private static boolean contains(List<IEsptouchResult> results, String bssid) {
        for (IEsptouchResult r : results) if (bssid.equals(r.getBssid())) return true;
        return false;
    }

    private int[] datumCode() {
        int[] codes = new int[datum.length * 3];
        for (int i = 0; i < datum.length; i++) {
            int b = datum[i] & 0xff, crc = crc8(new byte[]{datum[i], (byte) i});
            codes[3 * i] = EXTRA_LEN + ((crc & 0xf0) | (b >> 4));
            codes[3 * i + 1] = EXTRA_LEN + 0x100 + (i & 0xff);
            codes[3 * i + 2] = EXTRA_LEN + (((crc & 0x0f) << 4) | (b & 0x0f));
        }
        return codes;
    }

    /** CRC-8/MAXIM (reflected polynomial 0x8C), as EspTouch uses. */
    private static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8c : crc >> 1;
        }
        return crc;
    }
}
