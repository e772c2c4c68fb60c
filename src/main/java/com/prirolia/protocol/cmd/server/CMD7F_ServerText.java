package com.prirolia.protocol.cmd.server;

import com.prirolia.protocol.cmd.ServerCommand;

/**
 * A result carrying one text (or null): 0x2D/0x2F sn added to/removed from the common list,
 * 0x3D scene id deleted, 0x6C room id deleted, 0x7B user registered, 0x7C user whose password
 * was reset, 0x7D password modified, 0x7E info modified, 0x7F token of a sent code.
 */
public class CMD7F_ServerText extends ServerCommand {

    public String text;

    public CMD7F_ServerText(int cmd, String text) {
        super(cmd);
        this.text = text;
    }
}
