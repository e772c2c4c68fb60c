package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Multi-way switch, types 1 to 3: one power channel per way.
 */
public class RoadBean extends BaseBean {
}
