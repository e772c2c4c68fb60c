package com.prirolia.protocol.cmd.client;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Tells a freshly configured gateway (LAN socket) the cloud server's host and port.
 */
public class CMDConfig extends ServerCommand {

    public String host;
    public int port;

    public CMDConfig(String host, int port) {
        super(0x0B);
        this.host = host;
        this.port = port;
    }
}
