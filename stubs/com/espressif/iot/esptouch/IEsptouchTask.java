package com.espressif.iot.esptouch;

import java.util.List;

/** Stand-in for EspTouch's IEsptouchTask. */
public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    void interrupt();

    /** Blocks until that many devices answered (0 or less: until the timeout), the timeout, or interrupt. */
    List<IEsptouchResult> executeForResults(int expectTaskResultCount);
}
