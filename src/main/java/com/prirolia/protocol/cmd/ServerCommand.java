package com.prirolia.protocol.cmd;

import java.io.Serializable;

/**
 * One command on the wire, in either direction: the objects travel whole over the socket.
 * CMDByte names the command; the app posts what the server sends as the ResultEvent of that byte.
 */
public class ServerCommand implements Serializable {

    public byte CMDByte;

    public ServerCommand(int cmdByte) {
        CMDByte = (byte) cmdByte;
    }
}
