package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Curtain, type 16. Power channels: 0 open, 1 close, 2 stop.
 */
public class CurtainOrdinaryBean extends BaseBean {
}
