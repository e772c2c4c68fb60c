package com.prirolia.config.iflytek

import android.text.TextUtils
import com.prirolia.config.iflytek.util.AirerUtil
import com.prirolia.config.iflytek.util.HeaterUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.RoadBean
import com.prirolia.sdk.bean.device.SmartControllerBean
import com.prirolia.sdk.control.SmartControllerControl
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.DevicePowerUtil

/**
 * 语音控制
 * Turns the spoken operation (the sentence without the device name) into a command for the matched
 * device. Returns true once a command was sent.
 */
class ControlUtil {
    private val airerUtil = AirerUtil()
    private val heaterUtil = HeaterUtil()
    private val publicControl = PublicControl()
    private val smartControllerControl = SmartControllerControl()

    /** The types DevicePowerUtil.control switches on and off */
    private val powerTypes = intArrayOf(1, 2, 3, 4, 5, 10, 13, 15, 16, 18, 20, 30, 35, 42, 43)

    fun getBase(op: String, base: BaseBean): Boolean? {
        when (base.type) {
            28 -> return airerUtil.get(op, base)
            23 -> return heaterUtil.get(op, base)
        }
        // The other devices only know on and off; "开" is checked first, as in HeaterUtil
        val isOn = when {
            op.contains("开") -> true
            op.contains("关") -> false
            else -> return false
        }
        when {
            base is SmartControllerBean -> {
                // control and subControl were set by the name match; subControl 0 is the whole control
                if (isOn) smartControllerControl.openLight(base, base.control, base.subControl)
                else smartControllerControl.closeLight(base, base.control, base.subControl)
            }
            base is RoadBean -> {
                // A named way that was said is switched alone, else the device as a whole
                val way = base.power.indexOfFirst { !TextUtils.isEmpty(it.name) && op.contains(it.name) }
                if (way < 0) {
                    DevicePowerUtil.control(base, isOn)
                } else {
                    // the bean is kept for the whole voice session, so its channels are put back
                    val power = base.power
                    base.setPower(arrayListOf(PowerBean(way, isOn)))
                    publicControl.control(base)
                    base.setPower(power)
                }
            }
            base.type in powerTypes -> DevicePowerUtil.control(base, isOn)
            else -> return false
        }
        return true
    }
}
