package com.prirolia.sdk.param.type;

/**
 * Flags of AirCentralZHBean that name the operation sent.
 */
public class AirCenterZHType {

	/** power on or off */
	public static final int AIRCENTERZHTYPE_FLAG_ISON = 1;
}
