package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * BingShen percent curtain, type 30, driven by transparent frames.
 */
public class CurtainPercentBingShenBean extends BaseBean {

	private String childType;
	private String version;

	public String getChildType() { return childType; }
	public String getVersion() { return version; }
}
