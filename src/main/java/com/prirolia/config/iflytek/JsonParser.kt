package com.prirolia.config.iflytek

import org.json.JSONException
import org.json.JSONObject

/**
 * 听写结果解析
 */
object JsonParser {

    /**
     * Joins the first candidate word ("cw"[0]."w") of each "ws" entry of one IAT result; "" when the
     * result is missing or malformed.
     */
    @JvmStatic
    fun parseIatResult(json: String?): String {
        val ret = StringBuffer()
        if (json == null) return ""
        try {
            val words = JSONObject(json).getJSONArray("ws")
            for (i in 0 until words.length()) {
                ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return ret.toString()
    }
}
