/*
 * Writes SDK messages to Android's log under one tag; a null message is logged as "null".
 */
package com.prirolia.sdk.tool;

import android.util.Log;

/**
 * SDK log output.
 */
public class Tool_Log4Trace {

	private static final String TAG = "Prirolia";

	public static void showError(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void showInformation(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
