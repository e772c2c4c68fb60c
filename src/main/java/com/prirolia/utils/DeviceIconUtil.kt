package com.prirolia.utils

import com.prirolia.happ.R

object DeviceIconUtil {
    /** The device icon: gateways have their own, offline devices a grey one. */
    fun icon(sn: String, type: Int, subtype: Int, isOnline: Boolean = true, isIscenter: Boolean = false): Int = when {
        isIscenter -> R.drawable.ic_device_center
        isOnline -> R.drawable.ic_device_online
        else -> R.drawable.ic_device_offline
    }
}
