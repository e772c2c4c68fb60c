/*
 * Stand-in for a Wi-Fi gateway being configured (a device, not rebuilt here), on loopback ports:
 * - one-key config: reads the Wi-Fi password from the lengths of the UDP packets UDPSmartConfig sends
 *   to port 9876 (1 = pause, 2 + n = nibble n, high first; packets of head, index/size, payload, CRC)
 *   and answers the sender on UDP 65534 with its MAC and the router's MAC (6 bytes each);
 * - LAN socket on port 220: sends command 1, reads CMDConfig, tells the cloud it is online and
 *   answers command 0xFE;
 * - EspTouch stand-in: reads "SSID\nBSSID\npassword" from one UDP packet on port 9877, tells the cloud
 *   it is online and answers the sender with its MAC as text.
 * Online goes to the cloud stand-in at the address it was started with, which then knows its MAC (the
 * CMDConfig names the real cloud's gateway port; it is only printed). The password it was given is
 * printed and kept in password.
 */
package com.prirolia.standin;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.cmd.client.CMDConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GatewayStandIn {

    /** The gateway tells the cloud it is online; the cloud answers with the same command. */
    public static class Online extends ServerCommand {
        public final String mac;

        public Online(String mac) {
            super(0x01);
            this.mac = mac;
        }
    }

    private final String mac, cloudHost;
    private final byte[] answer = new byte[12];
    private final int cloudPort;
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private DatagramSocket oneKey, espTouch;
    private ServerSocket lan;
    private final List<Thread> threads = new ArrayList<>();
    /** the last Wi-Fi password it was given */
    public volatile String password;

    /** @param mac its MAC, 12 hex digits; @param router the router's MAC; @param cloud host:port */
    public GatewayStandIn(String mac, String router, String cloud) {
        this.mac = mac;
        for (int i = 0; i < 12; i++) answer[i] = (byte) Integer.parseInt((mac + router).substring(2 * i, 2 * i + 2), 16);
        cloudHost = cloud.substring(0, cloud.lastIndexOf(':'));
        cloudPort = Integer.parseInt(cloud.substring(cloud.lastIndexOf(':') + 1));
    }

    public void start() throws IOException {
        oneKey = new DatagramSocket(9876, loopback);
        espTouch = new DatagramSocket(9877, loopback);
        lan = new ServerSocket(220, 5, loopback);
        threads.add(thread(this::oneKey));
        threads.add(thread(this::espTouch));
        threads.add(thread(this::lan));
    }

    /** Returns once its threads have left their sockets, so that the ports are free again. */
    public void stop() throws InterruptedException {
        oneKey.close();
        espTouch.close();
        try {
            lan.close();
        } catch (IOException ignored) {
        }
        for (Thread t : threads) t.join(2000);
    }

    /** Usage: GatewayStandIn <mac> <router mac> <cloud host:port> */
    public static void main(String[] args) throws Exception {
        new GatewayStandIn(args[0], args[1], args[2]).start();
        System.out.println("Gateway stand-in " + args[0] + " on 127.0.0.1 (UDP 9876, 9877, TCP 220)");
        Thread.currentThread().join();
    }

    private interface Loop {
        void run() throws Exception;
    }

    private static Thread thread(Loop loop) {
        Thread t = new Thread(() -> {
            try {
                loop.run();
            } catch (Exception e) {
                // stopped
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void oneKey() throws IOException {
        byte[] packet = new byte[20];
        int size = 0, high = -1;
        byte[][] chunks = null;
        DatagramPacket p = new DatagramPacket(new byte[32], 32);
        while (true) {
            oneKey.receive(p);
            if (p.getLength() == 1) {
                size = 0;
                high = -1;
                continue;
            }
            if (high < 0) {
                high = p.getLength() - 2;
                continue;
            }
            packet[size++] = (byte) (high << 4 | (p.getLength() - 2));
            high = -1;
            if (size < 2 || size < (packet[1] & 0xf) + 3) continue;
            // a whole packet: head 0x10 + count - 1, then index << 4 | payload size
            int count = (packet[0] & 0xff) - 0x0f;
            if (chunks == null || chunks.length != count) chunks = new byte[count][];
            chunks[(packet[1] & 0xff) >> 4] = Arrays.copyOfRange(packet, 2, size - 1);
            size = 0;
            if (Arrays.asList(chunks).contains(null)) continue;
            ByteArrayOutputStream pwd = new ByteArrayOutputStream();
            for (byte[] c : chunks) pwd.write(c, 0, c.length);
            chunks = null;
            joined(new String(pwd.toByteArray(), StandardCharsets.UTF_8));
            oneKey.send(new DatagramPacket(answer, 12, p.getAddress(), 65534));
        }
    }

    private void espTouch() throws IOException {
        DatagramPacket p = new DatagramPacket(new byte[512], 512);
        while (true) {
            espTouch.receive(p);
            String[] wifi = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).split("\n", 3);
            joined(wifi[2]);
            online();
            byte[] m = mac.getBytes(StandardCharsets.UTF_8);
            espTouch.send(new DatagramPacket(m, m.length, p.getSocketAddress()));
        }
    }

    private void lan() throws IOException {
        while (true) {
            try (Socket s = lan.accept()) {
                ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                out.writeObject(new ServerCommand(1));
                out.flush();
                CMDConfig config = (CMDConfig) new ObjectInputStream(s.getInputStream()).readObject();
                System.out.println("Gateway " + mac + ": its cloud is " + config.host + ":" + config.port);
                online();
                out.writeObject(new ServerCommand(0xFE));
                out.flush();
            } catch (ClassNotFoundException | IOException e) {
                if (lan.isClosed()) return;
            }
        }
    }

    private void joined(String pwd) {
        password = pwd;
        System.out.println("Gateway " + mac + ": Wi-Fi password \"" + pwd + "\"");
    }

    /** Tells the cloud it is online and waits for its answer. */
    private synchronized void online() throws IOException {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(cloudHost, cloudPort), 5000);
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject(new Online(mac));
            out.flush();
            new ObjectInputStream(s.getInputStream()).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
