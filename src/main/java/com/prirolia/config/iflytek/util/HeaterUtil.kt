/*
 * Turns command text into an on or off control call for a heater bean. get accepts only beans
 * whose type is 23 and stores each in the lateinit field for its subtype. It then picks on or off
 * from the text and calls resultE or resultO, which mark the bean and pass it to a lazily created
 * PublicControl.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.HeaterEnhanceBean
import com.prirolia.sdk.bean.device.HeaterOrdinaryBean
import com.prirolia.sdk.interf.PublicControl

class HeaterUtil {

    fun get(content: String, base: BaseBean): Boolean {
        var flag = false
        if (base.type == 23) {
            if (base.subtype == 2) {
                // Subtype 2 must be a HeaterEnhanceBean and any other subtype a
                // HeaterOrdinaryBean, or the cast throws ClassCastException; storing the bean here
                // is what lets resultE and resultO use the lateinit fields.
                heaterEnhanceBean = base as HeaterEnhanceBean
            } else {
                heaterOrdinaryBean = base as HeaterOrdinaryBean
            }
            // The 开 check runs first, so text containing both words switches on; text with neither
            // leaves flag false and sends nothing.
            if (content.contains("开")) {
                flag = if (base.subtype == 2) {
                    resultE(true)
                } else {
                    resultO(true)
                }
            } else if (content.contains("关")) {
                flag = if (base.subtype == 2) {
                    resultE(false)
                } else {
                    resultO(false)
                }
            }
        }
        return flag
    }

    /**
     * 采暖器对象
     */
    lateinit var heaterOrdinaryBean: HeaterOrdinaryBean

    private fun resultO(state: Boolean = false): Boolean {
        heaterOrdinaryBean.controlType = 2
        heaterOrdinaryBean.setOnEnable(true)
        heaterOrdinaryBean.setOnState(state)
        publicControl?.control(heaterOrdinaryBean)
        return true
    }

    lateinit var heaterEnhanceBean: HeaterEnhanceBean
    private fun resultE(state: Boolean = false): Boolean {
        heaterEnhanceBean.controlType = 2
        heaterEnhanceBean.setOnEnable(true)
        heaterEnhanceBean.setOnState(state)
        publicControl?.control(heaterEnhanceBean)
        return true
    }

    /**
     * SDK公共控制
     */
    var publicControl: PublicControl? = null
        get() {
            if (null == field) {
                field = PublicControl()
            }
            return field
        }
}
