package com.prirolia.sdk.param.key;

import com.prirolia.sdk.bean.CodeBean;

import java.util.ArrayList;

/**
 * IR code groups of the type 42 air conditioners (codeGroup), numbered as in AirCodeV1Utils.
 */
public class AirCodeV2Utils {

	private static final String[] BRANDS = { "Gree", "Midea", "Haier", "Hisense", "Kelon", "Chigo", "AUX", "TCL",
			"Changhong", "Galanz", "Panasonic", "Daikin", "Mitsubishi", "Hitachi", "Toshiba", "Sharp", "LG", "Samsung",
			"York", "Carrier" };
	private static final int[] GROUPS = { 10, 8, 8, 6, 5, 5, 5, 4, 4, 3, 6, 6, 6, 4, 4, 3, 4, 4, 2, 2 };

	public ArrayList<CodeBean> init() {
		return AirCodeV1Utils.build(BRANDS, GROUPS);
	}
}
