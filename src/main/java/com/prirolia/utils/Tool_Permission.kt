package com.prirolia.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

class Tool_Permission {

    /** Told when every permission asked for is already granted. */
    fun interface CallBackListener {
        fun onGranted()
    }

    /** Requests, with request code 0, the permissions not granted yet. */
    fun checkPermission(activity: Activity, permissions: Array<String>, listener: CallBackListener? = null) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) listener?.onGranted() else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 0)
    }
}
