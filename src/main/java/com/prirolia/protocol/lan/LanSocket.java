package com.prirolia.protocol.lan;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.protocol.listener.LANCommandListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP link to a device on the LAN (a gateway being configured). Same framing as the server:
 * one ServerCommand object per message.
 */
public class LanSocket {

    private final String ip;
    private final int port;
    private LANCommandListener listener;
    private Socket socket;
    private ObjectOutputStream out;

    public LanSocket(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public void setCommandListener(LANCommandListener listener) {
        this.listener = listener;
    }

    /**
     * Connects on the calling thread (throws when it fails), then reads on a thread of its own.
     */
    public void connect() throws IOException {
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(ip, port), 5000);
        out = new ObjectOutputStream(s.getOutputStream());
        out.flush();
        socket = s;
        if (listener != null) listener.onLANSocketConnected();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                    while (true) {
                        Object o = in.readObject();
                        if (listener != null && o instanceof ServerCommand) listener.onLANReceiveCommand((ServerCommand) o);
                    }
                } catch (Exception e) {
                    // closed by either side
                }
                close();
            }
        }).start();
    }

    public synchronized void send(ServerCommand cmd) {
        if (out == null || cmd == null) return;
        try {
            out.writeObject(cmd);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    public synchronized void close() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
        if (listener != null) listener.onLANSocketClosed();
    }
}
