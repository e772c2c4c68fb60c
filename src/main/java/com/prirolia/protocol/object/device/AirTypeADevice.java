package com.prirolia.protocol.object.device;

/**
 * Split air conditioner with metering. roomtemp 100 asks to clear the electricity count, 101 for
 * the parameters.
 */
public class AirTypeADevice extends AirType5Device {

    private int roomtemp;

    public int getRoomtemp() { return roomtemp; }
    public void setRoomtemp(int roomtemp) { this.roomtemp = roomtemp; }
}
