package com.prirolia.protocol.object;

import java.io.Serializable;

/**
 * One power channel on the wire: index is the channel, on its state.
 */
public class Power implements Serializable {

    private int index;
    private Boolean on;

    public Power(int index, Boolean on) {
        this.index = index;
        this.on = on;
    }

    public int getIndex() { return index; }
    public Boolean getOn() { return on; }
}
