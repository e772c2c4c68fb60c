/*
 * Runs code matching for three air-conditioner device types, numbered 5, 10 and 42. It reads the
 * device bean's current temperature, loads a list of codes on a pooled background thread, and
 * sends test commands that put a candidate code group on the bean and pass it to publicControl.
 * setCurrentStateListener must be called first, because every other method branches on baseBean's
 * type. The fields temp and isOn carry over between test calls.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.CodeBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.sdk.param.key.AirCodeV1Utils
import com.prirolia.sdk.param.key.AirCodeV2Utils
import com.prirolia.sdk.tool.Tool_ThreadPool
import java.util.ArrayList

class AirPairModel : BaseDeviceModel() {
    /**
     * Replaced as a whole from the background thread when loading finishes; it stays empty until
     * then, and callers can only read it.
     */
    var codeList = ArrayList<CodeBean>()
        private set
    /**
     * Starts at 26 and is overwritten by the bean's temperature for known types; the plus and
     * minus tests step it by one with no bounds.
     */
    private var temp = 26
    /**
     * Remembered so that testMathSwitch can resend the last power state when isPower is omitted.
     */
    private var isOn = true
    private var listener: OnCurrentPairListener? = null

    /**
     * baseBean and listener are assigned before the two calls below, because both of them read
     * these fields.
     */
    fun setCurrentStateListener(base: BaseBean, ls: OnCurrentPairListener) {
        baseBean = base
        listener = ls
        resolutionBeanState()
        initCodeArray()
    }


    /**
     * Types 5 and 10 load the same V1 list and type 42 loads the V2 list; for any other type no
     * loading task starts after onShowLoading.
     */
    private fun initCodeArray() {
        listener?.onShowLoading()
        when (baseBean?.type) {
            5 -> Tool_ThreadPool.getCachedThreadPool().execute {
                codeList = AirCodeV1Utils().init()
                // The pause keeps the loading indicator up for at least 500 ms after the list is
                // built; onHideLoading runs on the pool thread, not the caller's.
                Thread.sleep(500)
                listener?.onHideLoading()
            }
            10 -> Tool_ThreadPool.getCachedThreadPool().execute {
                codeList = AirCodeV1Utils().init()
                Thread.sleep(500)
                listener?.onHideLoading()
            }
            42 -> Tool_ThreadPool.getCachedThreadPool().execute {
                codeList = AirCodeV2Utils().init()
                Thread.sleep(500)
                listener?.onHideLoading()
            }
        }
    }

    /**
     * Each cast assumes the type number matches the bean class; a mismatch throws
     * ClassCastException.
     */
    private fun resolutionBeanState() {
        when (baseBean?.type) {
            5 -> {
                val bean = baseBean as Air5Bean
                temp = bean.temp
            }
            10 -> {
                val bean = baseBean as AirABean
                temp = bean.temp
            }
            42 -> {
                val bean = baseBean as Air2ABean
                temp = bean.temp
            }
        }
    }

    /**
     * Example: testMathSwitch(false, 3) sends power off with group 3, and a later
     * testMathSwitch(code = 4) sends off again with group 4. Mode and speed are always forced to 1
     * and 2.
     */
    fun testMathSwitch(isPower: Boolean = isOn, code: Int) {
        isOn = isPower
        when (baseBean?.type) {
            5 -> {
                val bean = baseBean as Air5Bean
                bean.on = isOn
                bean.controlType = 0
                bean.group = code
                bean.mode = 1
                bean.speed = 2
                publicControl?.control(bean)
            }

            10 -> {
                val bean = baseBean as AirABean
                bean.on = isOn
                bean.controlType = 0
                bean.group = code
                bean.mode = 1
                bean.speed = 2
                publicControl?.control(bean)
            }
            42 -> {
                val bean = baseBean as Air2ABean
                bean.on = isOn
                bean.controlType = 0
                // Only type 42 also sets roomTemp, and it writes this fixed value on every
                // command.
                bean.roomTemp = 104
                bean.codeGroup = code
                bean.mode = 1
                bean.speed = 2
                publicControl?.control(bean)
            }
        }
    }


    /**
     * Forces power on and increments the model's own temp before sending, so repeated calls
     * accumulate: from 26 the first call sends 27 and the second sends 28.
     */
    fun testMathTempPlus(code: Int) {
        isOn = true
        when (baseBean?.type) {
            5 -> {
                val bean = baseBean as Air5Bean
                bean.on = true
                temp++
                bean.temp = temp
                bean.controlType = 0
                bean.group = code
                publicControl?.control(bean)
            }

            10 -> {
                val bean = baseBean as AirABean
                bean.on = true
                temp++
                bean.temp = temp
                bean.controlType = 0
                bean.group = code
                publicControl?.control(bean)
            }
            42 -> {
                val bean = baseBean as Air2ABean
                bean.on = true
                bean.roomTemp = 104
                temp++
                bean.temp = temp
                bean.controlType = 0
                bean.codeGroup = code
                publicControl?.control(bean)
            }
        }
    }

    /**
     * Mirrors testMathTempPlus in the other direction, so from 26 the first call sends 25.
     */
    fun testMathTempReduce(code: Int) {
        isOn = true
        when (baseBean?.type) {
            5 -> {
                val bean = baseBean as Air5Bean
                bean.on = true
                temp--
                bean.temp = temp
                bean.controlType = 0
                bean.group = code
                publicControl?.control(bean)
            }

            10 -> {
                val bean = baseBean as AirABean
                bean.on = true
                temp--
                bean.temp = temp
                bean.controlType = 0
                bean.group = code
                publicControl?.control(bean)
            }
            42 -> {
                val bean = baseBean as Air2ABean
                bean.on = true
                bean.roomTemp = 104
                temp--
                bean.temp = temp
                bean.controlType = 0
                bean.codeGroup = code
                publicControl?.control(bean)
            }
        }

    }

    /**
     * Implemented by the caller; onShowLoading and onHideLoading bracket the code-list load.
     */
    interface OnCurrentPairListener {
        fun onShowLoading()
        fun onHideLoading()
        fun onCodeIsNull()
    }

}
