package com.prirolia.sdk.means;

import com.prirolia.protocol.cmd.ServerCommand;
import com.prirolia.sdk.tool.Tool_Log4Trace;

import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends client commands on the connection PublicServer opened. Writes run in order on one thread
 * of their own, so callers may send from the main thread.
 */
public class PublicConnectServer {

    private static final PublicConnectServer instance = new PublicConnectServer();

    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    private volatile ObjectOutputStream out;

    public static PublicConnectServer getInstance() {
        return instance;
    }

    /**
     * Set by PublicServer when a connection opens, null when it closes.
     */
    public void setOutput(ObjectOutputStream out) {
        this.out = out;
    }

    public void send(final ServerCommand cmd) {
        final ObjectOutputStream o = out;
        if (o == null) {
            Tool_Log4Trace.showError("not connected, dropped command " + (cmd.CMDByte & 0xFF));
            return;
        }
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (o) {
                        o.writeObject(cmd);
                        o.flush();
                        // Controls reuse their Device objects: without reset a changed one would go
                        // out as a back reference to its first state.
                        o.reset();
                    }
                } catch (Exception e) {
                    Tool_Log4Trace.showError("send failed: " + e);
                }
            }
        });
    }
}
