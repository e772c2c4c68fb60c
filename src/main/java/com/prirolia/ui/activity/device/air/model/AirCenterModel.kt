/*
 * Keeps the inherited baseBean current from ResultEvents of type 9 or 252 with the same sn and
 * turns each of the four central bean classes into listener calls. Commands first check the bean's
 * on flag, then set the field on the local bean and send through the matching control class; power
 * goes through DevicePowerUtil. setCurrentStateListener supplies the bean and listener and should
 * come before any command. A bean of another class reports nothing and counts as off.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.AirCentralCorondeBean
import com.prirolia.sdk.bean.device.AirCentralHotelBean
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean
import com.prirolia.sdk.bean.device.AirCentralZHBean
import com.prirolia.sdk.control.AirCentralCorondeControl
import com.prirolia.sdk.control.AirCentralHotelControl
import com.prirolia.sdk.control.AirCentralPanasonicControl
import com.prirolia.sdk.control.AirCentralZHControl
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.utils.DevicePowerUtil
import com.prirolia.utils.Tool_Utlis

/**
 * A central air-conditioner (type 20): its state for the screen, and power, temperature, speed and
 * mode commands. Temperature, speed and mode need the unit switched on.
 */
class AirCenterModel : BaseDeviceModel() {

    /**
     * Null until setCurrentStateListener; until then refused commands notify no one.
     */
    private var listener: OnCurrentStateListener? = null
    /**
     * Cleared by the first report whether or not it carried a range, so a ZH unit, which passes 0
     * and 0, never gets onType.
     */
    private var isFirst = true

    fun setCurrentStateListener(bean: BaseBean, li: OnCurrentStateListener) {
        baseBean = bean
        listener = li
        // The first state goes out at once on the caller's thread; later ones arrive from events
        // posted to the UI thread.
        state()
    }

    override fun initListener(event: ResultEvent) {
        val bean = event.obj as? BaseBean ?: return
        if ((event.type == 9 || event.type == 252) && bean.sn == baseBean?.sn) {
            baseBean = bean
            // Posted to the UI thread because the listener sets views.
            Tool_Utlis.runOnUIThread(Runnable { state() })
        }
    }

    private fun state() {
        when (val b = baseBean) {
            is AirCentralPanasonicBean -> report(b.minTemp, b.maxTemp, b.isOn, b.temp, b.roomTemp, b.mode, b.speed)
            is AirCentralCorondeBean -> report(b.minTemp, b.maxTemp, b.isOn, b.temp, b.roomTemp, b.mode, b.speed)
            is AirCentralHotelBean -> report(b.minTemp, b.maxTemp, b.isOn, b.temp, b.roomTemp, b.mode, b.speed)
            is AirCentralZHBean -> report(0, 0, b.isOn, b.temp, b.roomTemp, b.mode, b.speed)
        }
    }

    private fun report(min: Int, max: Int, on: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
        // the range is reported once, when the unit tells one
        if (isFirst && max > min) listener?.onType(min, max)
        // A range reported later is ignored, even if the first report had none.
        isFirst = false
        listener?.onState(on, temp, roomTemp, mode, speed)
    }

    private fun isOn(): Boolean = when (val b = baseBean) {
        is AirCentralPanasonicBean -> b.isOn
        is AirCentralCorondeBean -> b.isOn
        is AirCentralHotelBean -> b.isOn
        is AirCentralZHBean -> b.isOn
        else -> false
    }

    fun power() {
        val b = baseBean ?: return
        // Sends the opposite of the bean's flag without changing it, so the flag follows the next
        // state event.
        DevicePowerUtil.control(b, !isOn())
    }

    fun temp(temp: Int) {
        // When off, nothing is sent and the bean is untouched; the listener hears onIsClose
        // instead.
        if (!isOn()) {
            listener?.onIsClose()
            return
        }
        // The local bean takes the new value before sending and keeps it until a state event
        // replaces the bean.
        when (val b = baseBean) {
            is AirCentralPanasonicBean -> { b.temp = temp; AirCentralPanasonicControl().setTemp(b, temp) }
            is AirCentralCorondeBean -> { b.temp = temp; AirCentralCorondeControl().setTemp(b, temp) }
            is AirCentralHotelBean -> { b.temp = temp; AirCentralHotelControl().setTemp(b, temp) }
            is AirCentralZHBean -> { b.temp = temp; AirCentralZHControl().setTemp(b, temp) }
        }
    }

    /** 0 auto, 1 low, 2 middle, 3 high */
    fun speed(speed: Int) {
        if (!isOn()) {
            listener?.onIsClose()
            return
        }
        when (val b = baseBean) {
            is AirCentralPanasonicBean -> { b.speed = speed; AirCentralPanasonicControl().setSpeed(b, speed) }
            is AirCentralCorondeBean -> { b.speed = speed; AirCentralCorondeControl().setSpeed(b, speed) }
            is AirCentralHotelBean -> { b.speed = speed; AirCentralHotelControl().setSpeed(b, speed) }
            is AirCentralZHBean -> { b.speed = speed; AirCentralZHControl().setSpeed(b, speed) }
        }
    }

    /** 0 auto, 1 cold, 2 dehumidify, 3 fan, 4 heat */
    fun mode(mode: Int) {
        // Same off check as temp and speed: a refused mode reaches the listener only through
        // onIsClose.
        if (!isOn()) {
            listener?.onIsClose()
            return
        }
        when (val b = baseBean) {
            is AirCentralPanasonicBean -> { b.mode = mode; AirCentralPanasonicControl().setModel(b, mode) }
            is AirCentralCorondeBean -> { b.mode = mode; AirCentralCorondeControl().setModel(b, mode) }
            is AirCentralHotelBean -> { b.mode = mode; AirCentralHotelControl().setModel(b, mode) }
            is AirCentralZHBean -> { b.mode = mode; AirCentralZHControl().setModel(b, mode) }
        }
    }

    /**
     * onIsClose marks a temperature, speed or mode command refused because the unit is off.
     */
    interface OnCurrentStateListener {
        fun onType(min: Int, max: Int)
        fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int)
        fun onIsClose()
    }
}
