package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Percent curtain, type 30. state: 0 open, 1 close.
 */
public class CurtainPercentBean extends BaseBean {

	private int state;

	public int getState() { return state; }
	public void setState(int state) { this.state = state; }
}
