/*
 * Turns a bean into a DeviceStateModel: a type check picks where the on state comes from and, for
 * air conditioners and the detector, a temperature text. hasFast comes from the type list and two
 * exclusions, and online is taken straight from the bean.
 */
package com.prirolia.utils

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.sdk.bean.device.AirCentralCorondeBean
import com.prirolia.sdk.bean.device.AirCentralHotelBean
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean
import com.prirolia.sdk.bean.device.AirCentralZHBean
import com.prirolia.sdk.bean.device.AirDetetorBean
import com.prirolia.sdk.bean.device.ControlGCBean
import com.prirolia.sdk.bean.device.HeaterEnhanceBean
import com.prirolia.sdk.bean.device.HeaterOrdinaryBean
import com.prirolia.sdk.bean.device.LightCBean
import com.prirolia.sdk.bean.device.LightCWBean
import com.prirolia.sdk.bean.device.LightRGBBean

/** A device row's summary: online, whether it has a quick switch and its state, a short state text. */
class DeviceStateModel(val online: Boolean, val hasFast: Boolean, val fastOn: Boolean, val state: String?)

object DeviceStateUtil {
    /** The types DevicePowerUtil.control can switch. */
    private val fastTypes = setOf(1, 2, 3, 4, 5, 10, 13, 15, 16, 18, 20, 23, 30, 35, 42, 43)

    fun stateRefresh(bean: BaseBean): DeviceStateModel {
        // Only the air conditioners and the detector fill it, e.g. temp 24 and humidity 60 give
        // "24℃ 60%"; other types leave it null.
        var state: String? = null
        // Classes are tested in order, so a bean reaching else is none of the listed classes;
        // there a null power list counts as off.
        val on = when (bean) {
            is LightCBean -> bean.isON
            is LightCWBean -> bean.isOn
            is LightRGBBean -> bean.isOn
            is HeaterOrdinaryBean -> bean.isOnState
            is HeaterEnhanceBean -> bean.isOnState
            is Air5Bean -> { state = "${bean.temp}℃"; bean.isOn }
            is AirABean -> { state = "${bean.temp}℃"; bean.isOn }
            is Air2ABean -> { state = "${bean.temp}℃"; bean.isOn }
            is AirCentralPanasonicBean -> { state = "${bean.temp}℃"; bean.isOn }
            is AirCentralCorondeBean -> { state = "${bean.temp}℃"; bean.isOn }
            is AirCentralHotelBean -> { state = "${bean.temp}℃"; bean.isOn }
            is AirCentralZHBean -> { state = "${bean.temp}℃"; bean.isOn }
            is AirDetetorBean -> { state = "${bean.temp}℃ ${bean.humidity}%"; false }
            is ControlGCBean -> bean.isOn
            // Switches, curtains and plugs report their channels in the power list.
            else -> bean.power?.any { it.isOn } == true
        }
        // The detector only reads, and of type 43 only ControlGCBean is switched.
        val hasFast = bean.type in fastTypes && bean !is AirDetetorBean && (bean.type != 43 || bean is ControlGCBean)
        // Examples: an Air5Bean of type 5 gets a quick switch, while a type 43 bean that is not a
        // ControlGCBean does not, and neither does any detector.
        return DeviceStateModel(bean.isOnline, hasFast, on, state)
    }
}
