package com.prirolia.sdk.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Additional information the server sent about the account.
 */
public class AdditionalInfoBean implements Serializable {

	private Map<String, String> map;

	public Map<String, String> getMap() { return map; }
	public void setMap(Map<String, String> map) { this.map = map; }
}
