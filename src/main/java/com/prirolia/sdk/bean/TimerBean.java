package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * A device timer being edited.
 */
public class TimerBean implements Serializable {
}
