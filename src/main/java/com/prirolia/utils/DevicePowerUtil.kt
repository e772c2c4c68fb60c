/*
 * Turns a single on/off request into a device-specific command. control reads the bean's numeric
 * type and hands the bean to a helper for that device family. The helper either changes the bean's
 * power fields or picks an open/close call, then passes the bean to the shared PublicControl. This
 * object holds the PublicControl for the whole process: it can be set with setPublicControl, or
 * getPublicControl creates it on first use. Unlisted type codes, and beans of an unexpected class
 * under a listed code, are ignored and nothing is sent.
 */
package com.prirolia.utils

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.sdk.bean.device.AirCentralCorondeBean
import com.prirolia.sdk.bean.device.AirCentralHotelBean
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean
import com.prirolia.sdk.bean.device.AirCentralZHBean
import com.prirolia.sdk.bean.device.AirDetetorBean
import com.prirolia.sdk.bean.device.AirFreshBean
import com.prirolia.sdk.bean.device.AirPurifierBean
import com.prirolia.sdk.bean.device.ControlGCBean
import com.prirolia.sdk.bean.device.CurtainOrdinaryBean
import com.prirolia.sdk.bean.device.CurtainPercentBean
import com.prirolia.sdk.bean.device.CurtainPercentBingShenBean
import com.prirolia.sdk.bean.device.HeaterEnhanceBean
import com.prirolia.sdk.bean.device.HeaterOrdinaryBean
import com.prirolia.sdk.bean.device.LightCBean
import com.prirolia.sdk.bean.device.LightCWBean
import com.prirolia.sdk.bean.device.LightRGBBean
import com.prirolia.sdk.bean.device.RoadBean
import com.prirolia.sdk.bean.device.TimerPlugOrdinaryBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.type.AirCenterZHType

object  DevicePowerUtil {
    /**
     * Shared by every helper below; null means the instance has not been created yet, not that
     * sending is turned off.
     */
    private var publicControl: PublicControl? = null

    fun setPublicControl(publicControl: PublicControl?) {
        this.publicControl = publicControl
    }

    /**
     * Creates a PublicControl when none is set, so the result is non-null right after this
     * assignment and the ?. calls below go through. Passing null to setPublicControl makes the
     * next call build a fresh instance.
     */
    fun getPublicControl(): PublicControl? {
        publicControl = publicControl ?: PublicControl()
        return publicControl
    }

    /**
     * 总控制
     */
    fun control(baseBean: BaseBean, isOn: Boolean) {
        // Codes 5, 10 and 42 all go to controlAir, which then chooses by bean class. Any code not
        // listed, for example 12, falls through and nothing is sent.
        when (baseBean.type) {
            1, 2, 3 -> controlRoad(baseBean, isOn)
            4 -> controlLightC(baseBean, isOn)
            15 -> controlLightRGB(baseBean, isOn)
            13 -> controlLightCW(baseBean, isOn)
            5, 10 -> controlAir(baseBean, isOn)
            42 -> controlAir(baseBean, isOn)
            16 -> controlCurtain(baseBean,isOn)
            30 -> controlCurtainPercent(baseBean,isOn)
            35 -> controlTimerPlug(baseBean,isOn)
            23 -> controlHeater(baseBean,isOn)
            20 -> controlAirCenter(baseBean,isOn)
            18 -> controlAirDP(baseBean,isOn)
            43 -> controlControlGCorCBState(baseBean, isOn)
        }
    }

    private fun controlControlGCorCBState(baseBean: BaseBean, setOn: Boolean) {
        if (baseBean is ControlGCBean) {
            // A zero delay is replaced before sending: delayTime 0 goes out as 5, while a bean
            // with delayTime 3 keeps 3.
            if (baseBean.delayTime == 0L) {
                baseBean.setDelayTime(5)
            }
            baseBean.setOn(setOn)
            getPublicControl()?.control(baseBean)
        }
    }

    private fun controlRoad(baseBean: BaseBean, setOn: Boolean) {
        // Precondition: types 1 to 3 must arrive as RoadBean, otherwise this unchecked cast throws
        // ClassCastException.
        val bean = baseBean as RoadBean
        val list = ArrayList<PowerBean>()

        // The bean's power list is replaced by a single entry for channel 0, whatever channels it
        // held before.
        list.add(PowerBean(0,setOn))
        bean.setPower(list)
        getPublicControl()?.control(bean)
    }

    private fun controlAir(baseBean: BaseBean,setOn: Boolean){
        // Each branch sets the state on the bean before sending it, because control sends the bean
        // as it stands. Beans of any other class under these type codes are dropped.
        when(baseBean){
            is AirABean -> {
                baseBean.setOn(setOn)
                baseBean.setControlType(0)
                getPublicControl()?.control(baseBean)
            }
            is Air5Bean -> {
                baseBean.setOn(setOn)
                baseBean.setControlType(0)
                getPublicControl()?.control(baseBean)
            }
            is Air2ABean -> {
                baseBean.setOn(setOn)
                // Air2ABean gets room temperature 105 written before sending, while the other two
                // classes get control type 0 instead.
                baseBean.setRoomTemp(105)
                getPublicControl()?.control(baseBean)
            }
        }
    }

    private fun controlLightC(baseBean: BaseBean, setOn: Boolean) {
        // Like controlRoad, the three light helpers rely on the type code matching the bean class;
        // a mismatch throws ClassCastException.
        val bean = baseBean as LightCBean
        bean.setON(setOn)
        getPublicControl()?.control(bean)
    }

    private fun controlLightRGB(baseBean: BaseBean, setOn: Boolean) {
        val bean = baseBean as LightRGBBean
        bean.setOn(setOn)
        getPublicControl()?.control(bean)
    }

    private fun controlLightCW(baseBean: BaseBean, setOn: Boolean) {
        val bean = baseBean as LightCWBean
        bean.setOn(setOn)
        getPublicControl()?.control(bean)
    }

    /**
     * 普通窗帘开或关
     */
    private fun controlCurtain(baseBean: BaseBean, setOn: Boolean) {
        if (baseBean is CurtainOrdinaryBean) {
            val list = ArrayList<PowerBean>()
            // The channel layout comes from the bean's current power list. Only 2 or 3 entries
            // produce a command; any other size sends nothing.
            val size = baseBean.getPower().size

            if (size == 2) {
                // Two-channel curtain: on gives [0=true, 1=false] and off gives [0=false, 1=true],
                // so exactly one channel is active.
                if (setOn) {
                    list.add(PowerBean(0, true))
                    list.add(PowerBean(1, false))
                } else {
                    list.add(PowerBean(0, false))
                    list.add(PowerBean(1, true))
                }
                baseBean.setPower(list)
                getPublicControl()?.control(baseBean)
            } else if (size == 3) {
                // Three-channel curtain follows the same pattern and keeps channel 2 false in both
                // cases.
                if (setOn) {
                    list.add(PowerBean(0, true))
                    list.add(PowerBean(1, false))
                    list.add(PowerBean(2, false))

                } else {
                    list.add(PowerBean(0, false))
                    list.add(PowerBean(1, true))
                    list.add(PowerBean(2, false))

                }
                baseBean.setPower(list)
                getPublicControl()?.control(baseBean)
            }
        }
    }

    /**
     * 百分比窗帘
     */
    private fun controlCurtainPercent(baseBean: BaseBean, setOn: Boolean) {
        if (baseBean is CurtainPercentBean) {
            // The state value is inverted relative to the flag: on writes 0 and off writes 1.
            if (setOn) {
                baseBean.setState(0)
            } else {
                baseBean.setState(1)
            }
            getPublicControl()?.control(baseBean)
        } else if (baseBean is CurtainPercentBingShenBean) {
            // This curtain class does not go through control. It uses dedicated open and close
            // calls, and its fields are left unchanged here.
            if (setOn) {
                getPublicControl()?.curtainPercentBingShenOpen(baseBean)
            } else {
                getPublicControl()?.curtainPercentBingShenClose(baseBean)
            }
        }
    }

    /**
     * 定时器插座开或关
     */
    private fun controlTimerPlug(baseBean: BaseBean, setOn: Boolean) {
        if (baseBean is TimerPlugOrdinaryBean) {
            // Timer plugs also use separate open and close calls instead of changing the bean.
            if (setOn) {
                getPublicControl()?.timerPlugOpen(baseBean)
            } else {
                getPublicControl()?.timerPlugClose(baseBean)
            }
        }
    }

    /**
     * 加热器开或关
     */
    private fun controlHeater(baseBean: BaseBean, setOn: Boolean) {
        if (baseBean is HeaterOrdinaryBean) {
            // Both heater classes get the same three fields before sending: the enable flag forced
            // to true, the requested state, and control type 2.
            baseBean.setOnEnable(true)
            baseBean.setOnState(setOn)
            baseBean.setControlType(2)
            getPublicControl()?.control(baseBean)
        } else if (baseBean is HeaterEnhanceBean) {
            baseBean.setOnEnable(true)
            baseBean.setOnState(setOn)
            baseBean.setControlType(2)
            getPublicControl()?.control(baseBean)
        }
    }

    /**
     * 中央空调
     */
    private fun controlAirCenter(baseBean: BaseBean, setOn: Boolean) {
        if (baseBean is AirCentralPanasonicBean) {
            baseBean.setOn(setOn)
            getPublicControl()?.control(baseBean)
        } else if (baseBean is AirCentralCorondeBean) {
            baseBean.setOn(setOn)
            getPublicControl()?.control(baseBean)
        } else if (baseBean is AirCentralHotelBean) {
            baseBean.setOn(setOn)
            getPublicControl()?.control(baseBean)
        } else if (baseBean is AirCentralZHBean) {
            // The ZH central air bean needs its command and its on/off flag set before the state.
            // The other central air classes only take setOn.
            baseBean.setCmd("A0")
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_ISON)
            baseBean.setOn(setOn)
            getPublicControl()?.control(baseBean)
        }
    }

    /**
     * 空气净化器、新风开或关（空气检测仪不处理）
     */
    private fun controlAirDP(baseBean: BaseBean, setOn: Boolean) {
        // Detector beans take this empty branch and are never sent.
        if (baseBean is AirDetetorBean) {
        }else if (baseBean is AirPurifierBean) {
            baseBean.setON(setOn)
            getPublicControl()?.control(baseBean)
        }else if (baseBean is AirFreshBean) {
            baseBean.setOn(setOn)
            // Fresh-air beans also get temperature 103 written, while purifiers only have their
            // state set through setON.
            baseBean.setTemp(103)
            getPublicControl()?.control(baseBean)
        }
    }
}
