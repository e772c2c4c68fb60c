/*
 * Picks the target screen from the bean's type and passes the bean under the "BaseBean" extra, the
 * same key TimerActivity and the timer editors read.
 */
package com.prirolia.utils

import android.app.Activity
import android.content.Intent
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.RoadActivity
import com.prirolia.ui.activity.device.air.AirCentralMainActivity
import com.prirolia.ui.activity.device.air.AirMainActivity
import com.prirolia.ui.activity.device.timerplug.TimerPlugMainActivity

object DeviceIntentUtil {
    /** Opens the device's screen: air conditioners, multi-way switches and timer plugs their own, others the info screen. */
    fun jump(activity: Activity, bean: BaseBean) {
        // Example: a bean of type 10 opens AirMainActivity, and type 36 falls through to
        // DeviceInfoActivity.
        val cls = when (bean.type) {
            20 -> AirCentralMainActivity::class.java
            5, 10, 42 -> AirMainActivity::class.java
            1, 2, 3 -> RoadActivity::class.java
            35 -> TimerPlugMainActivity::class.java
            else -> DeviceInfoActivity::class.java
        }
        activity.startActivity(Intent(activity, cls).putExtra("BaseBean", bean))
    }
}
