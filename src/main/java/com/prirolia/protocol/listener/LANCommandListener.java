package com.prirolia.protocol.listener;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Events of a LanSocket: connected on the thread that called connect, the rest on its reader thread.
 */
public interface LANCommandListener {

    void onLANSocketConnected();

    void onLANReceiveCommand(ServerCommand command);

    void onLANSocketClosed();
}
