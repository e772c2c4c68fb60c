package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek MSC SpeechUtility: records that the speech service was set up. */
public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility();
        return utility;
    }

    static synchronized boolean created() {
        return utility != null;
    }
}
