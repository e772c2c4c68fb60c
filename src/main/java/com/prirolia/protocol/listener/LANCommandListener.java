package com.prirolia.protocol.listener;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * Events of a LanSocket; called on its reader thread.
 */
public interface LANCommandListener {

    void onLANSocketConnected();

    void onLANReceiveCommand(ServerCommand command);

    void onLANSocketClosed();
}
