/*
 * Opens the timer-editing screen that fits a device. jump maps the bean's type code to an activity
 * class, and for some codes it also looks at the bean's class, channel count or subtype. It then
 * builds an Intent for that class and starts it from the given activity. The bean and the isNew
 * flag are attached every time a screen opens, and an existing TimerBean is attached only when
 * editing. If no screen matches, jump returns without starting anything.
 */
package com.prirolia.utils

import android.app.Activity
import android.content.Intent

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.bean.device.AirCentralZHBean
import com.prirolia.sdk.bean.device.AirFreshBean
import com.prirolia.sdk.bean.device.AirPurifierBean
import com.prirolia.sdk.bean.device.ControlGCBean
import com.prirolia.sdk.bean.device.CurtainPercentBean
import com.prirolia.sdk.bean.device.CurtainPercentBingShenBean
import com.prirolia.sdk.bean.device.SmartControllerBean
import com.prirolia.ui.activity.timer.TimerSetAirActivity
import com.prirolia.ui.activity.timer.TimerSetAirCentralZHActivity
import com.prirolia.ui.activity.timer.TimerSetAirFreshActivity
import com.prirolia.ui.activity.timer.TimerSetAirPurifierActivity
import com.prirolia.ui.activity.timer.TimerSetBathHeaterActivity
import com.prirolia.ui.activity.timer.TimerSetControlGCActivity
import com.prirolia.ui.activity.timer.TimerSetCurrencyActivity
import com.prirolia.ui.activity.timer.TimerSetCurtainPercentActivity
import com.prirolia.ui.activity.timer.TimerSetCurtainPercentBSActivity
import com.prirolia.ui.activity.timer.TimerSetLightRGBCWActivity
import com.prirolia.ui.activity.timer.TimerSetRoadManyActivity
import com.prirolia.ui.activity.timer.TimerSetSmartController2Activity
import com.prirolia.ui.activity.timer.TimerSetSmartController3Activity
import com.prirolia.ui.activity.timer.TimerSetSweepFloorActivity

class DeviceTimerSetIntentUtil {

    /**
     * Holds the intent being built by the current jump call. It is cleared at the start of each
     * call, so a screen chosen for an earlier device is never reused.
     */
    private var intent: Intent? = null

    fun jump(activity: Activity, baseBean: BaseBean, timerBean: TimerBean?, isNew: Boolean) {
        intent = null
        when (baseBean.type) {
            // Road devices pick a screen by channel count: exactly one power entry opens the
            // generic screen, while 0, 2 or more entries open the multi-channel screen.
            1, 2, 3 ->
                intent = if (baseBean.getPower().size == 1) Intent(activity, TimerSetCurrencyActivity::class.java) else Intent(activity, TimerSetRoadManyActivity::class.java)
            4 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            12 -> intent = Intent(activity, TimerSetLightRGBCWActivity::class.java)
            13 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            5 -> intent = Intent(activity, TimerSetAirActivity::class.java)
            10 -> intent = Intent(activity, TimerSetAirActivity::class.java)
            // Under code 18 only purifier and fresh-air beans get a screen; any other class leaves
            // intent null.
            18 -> if (baseBean is AirPurifierBean) {
                intent = Intent(activity, TimerSetAirPurifierActivity::class.java)
            } else if (baseBean is AirFreshBean) {
                intent = Intent(activity, TimerSetAirFreshActivity::class.java)
            }
            15 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            6, 11 -> intent = Intent(activity, TimerSetLightRGBCWActivity::class.java)
            16 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            // Percent curtains choose between two screens by bean class; other classes under code
            // 30 open nothing.
            30 -> if (baseBean is CurtainPercentBean) {
                intent = Intent(activity, TimerSetCurtainPercentActivity::class.java)
            } else if (baseBean is CurtainPercentBingShenBean) {
                intent = Intent(activity, TimerSetCurtainPercentBSActivity::class.java)
            }

            23 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            // Central air falls back to the generic screen for every class except
            // AirCentralZHBean.
            20 -> {
                if (baseBean is AirCentralZHBean) {
                    intent = Intent(activity, TimerSetAirCentralZHActivity::class.java)
                } else {
                    intent = Intent(activity, TimerSetCurrencyActivity::class.java)
                }
            }
            36 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            39 -> intent = Intent(activity, TimerSetBathHeaterActivity::class.java)
            40 -> intent = Intent(activity, TimerSetSweepFloorActivity::class.java)
            42 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            43 -> {
                if (baseBean is ControlGCBean) {
                    intent = Intent(activity, TimerSetControlGCActivity::class.java)
                } else if (baseBean is SmartControllerBean) {
                    // Smart controllers map subtype 3 to the Controller2 screen and subtype 4 to
                    // the Controller3 screen; any other subtype opens nothing.
                    if (baseBean.getSubtype() == 3) {
                        intent = Intent(activity, TimerSetSmartController2Activity::class.java)
                    } else if (baseBean.getSubtype() == 4) {
                        intent = Intent(activity, TimerSetSmartController3Activity::class.java)
                    }
                }
            }
        }
        // Reached for unlisted type codes and for the unmatched class or subtype cases above; no
        // activity is started.
        if (intent == null) {
            return
        }
        intent?.putExtra("BaseBean", baseBean)
        // When creating a timer (isNew true), no TimerBean extra is added, so timerBean may be
        // null in that case. An edit passes the existing timer along with the bean.
        if (!isNew) {
            intent?.putExtra("TimerBean", timerBean)
        }
        intent?.putExtra("isNew", isNew)
        activity.startActivity(intent)
    }
}
