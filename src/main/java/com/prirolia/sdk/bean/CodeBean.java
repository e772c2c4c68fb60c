package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * One air-conditioner IR code set: the brand name shown and the code group sent when pairing.
 */
public class CodeBean implements Serializable {

	private String name;
	private int code;

	public CodeBean(String name, int code) {
		this.name = name;
		this.code = code;
	}

	public String getName() { return name; }
	public int getCode() { return code; }
}
