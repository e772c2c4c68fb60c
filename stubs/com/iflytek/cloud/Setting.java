package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC Setting: only the log switch is kept. */
public class Setting {
    static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
