/*
 * Keeps the login settings in one private SharedPreferences file named "prirolia", fetched afresh
 * through Tool_Utlis.context on every call, so that context must be set before any getter or
 * setter runs. String keys go through get and put, which read missing values as NO_VALUE. Ints and
 * flags call the preferences directly with their own defaults. Every setter writes with apply(),
 * so a following getter sees the new value at once while the disk write happens in the background.
 */
package com.prirolia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login settings. Missing strings read as "no_value", missing flags as false.
 */
public class Tool_SharePreference {
    /**
     * Callers tell a never-stored string from a stored one only by comparing against this text,
     * since get never returns null for a missing key.
     */
    private static final String NO_VALUE = "no_value";

    /**
     * Reading the lateinit context before it is assigned throws
     * UninitializedPropertyAccessException, so no setting can be read or written before that
     * point.
     */
    private static SharedPreferences sp() {
        return Tool_Utlis.context.getSharedPreferences("prirolia", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return sp().getString(key, NO_VALUE);
    }

    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getUserName() { return get("userName"); }

    public static void setUserName(String v) { put("userName", v); }

    public static String getPassWord() { return get("passWord"); }

    public static void setPassWord(String v) { put("passWord", v); }

    public static String getTenantPassWord() { return get("tenantPassWord"); }

    public static void setTenantPassWord(String v) { put("tenantPassWord", v); }

    public static String getEmail() { return get("email"); }

    public static void setEmail(String v) { put("email", v); }

    public static String getHost() { return get("host"); }

    public static void setHost(String v) { put("host", v); }

    public static String getSuffix() { return get("suffix"); }

    public static void setSuffix(String v) { put("suffix", v); }

    public static String getCataLogName() { return get("cataLogName"); }

    public static void setCataLogName(String v) { put("cataLogName", v); }

    /**
     * A port that was never stored reads as 220, not zero.
     */
    public static int getPort() { return sp().getInt("port", 220); }

    public static void setPort(int v) { sp().edit().putInt("port", v).apply(); }

    public static boolean isRemember() { return sp().getBoolean("remember", false); }

    public static void setRemember(boolean v) { sp().edit().putBoolean("remember", v).apply(); }

    public static boolean isLogin() { return sp().getBoolean("login", false); }

    public static void setLogin(boolean v) { sp().edit().putBoolean("login", v).apply(); }

    /** 0 owner, 1 tenant. */
    public static int getMode() { return sp().getInt("mode", 0); }

    public static void setMode(int v) { sp().edit().putInt("mode", v).apply(); }
}
