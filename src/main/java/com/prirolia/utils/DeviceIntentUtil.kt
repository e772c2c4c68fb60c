package com.prirolia.utils

import android.app.Activity
import android.content.Intent
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.AirCentralMainActivity

object DeviceIntentUtil {
    /** Opens the device's screen: central air conditioners (type 20) their own, others the info screen. */
    fun jump(activity: Activity, bean: BaseBean) {
        val cls = if (bean.type == 20) AirCentralMainActivity::class.java else DeviceInfoActivity::class.java
        activity.startActivity(Intent(activity, cls).putExtra("BaseBean", bean))
    }
}
