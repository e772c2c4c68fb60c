package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Timer plug, type 35.
 */
public class TimerPlugOrdinaryBean extends BaseBean {
}
