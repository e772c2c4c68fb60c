package com.prirolia.utils

import android.app.Activity
import android.content.Intent
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.AirCentralMainActivity
import com.prirolia.ui.activity.device.timerplug.TimerPlugMainActivity

object DeviceIntentUtil {
    /** Opens the device's screen: central air conditioners (type 20) and timer plugs (35) their own, others the info screen. */
    fun jump(activity: Activity, bean: BaseBean) {
        if (bean.type == 35) return activity.startActivity(Intent(activity, TimerPlugMainActivity::class.java).putExtra("BaseBean", bean))
        val cls = if (bean.type == 20) AirCentralMainActivity::class.java else DeviceInfoActivity::class.java
        activity.startActivity(Intent(activity, cls).putExtra("BaseBean", bean))
    }
}
