package com.espressif.iot.esptouch;

/** Stand-in for EspTouch's IEsptouchListener: told of each device as it answers. */
public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
