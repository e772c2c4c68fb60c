package com.prirolia.sdk.param.key;

import com.prirolia.sdk.bean.CodeBean;

import java.util.ArrayList;

/**
 * IR code groups of the type 5 and 10 air conditioners: each brand has some groups, numbered
 * from 1 across the whole table.
 */
public class AirCodeV1Utils {

	private static final String[] BRANDS = { "Gree", "Midea", "Haier", "Hisense", "Kelon", "Chigo", "AUX", "TCL",
			"Changhong", "Panasonic", "Daikin", "Mitsubishi", "Hitachi", "Toshiba", "Sharp", "LG", "Samsung", "Fujitsu" };
	private static final int[] GROUPS = { 6, 6, 5, 4, 3, 3, 3, 3, 3, 4, 4, 4, 3, 3, 2, 3, 3, 2 };

	public ArrayList<CodeBean> init() {
		return build(BRANDS, GROUPS);
	}

	static ArrayList<CodeBean> build(String[] brands, int[] groups) {
		ArrayList<CodeBean> list = new ArrayList<CodeBean>();
		int code = 1;
		for (int i = 0; i < brands.length; i++) {
			for (int j = 1; j <= groups[i]; j++) {
				list.add(new CodeBean(brands[i] + " " + j, code++));
			}
		}
		return list;
	}
}
