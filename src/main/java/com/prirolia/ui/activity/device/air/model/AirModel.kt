/*
 * Keeps one device bean for an air conditioner of type 5, 10 or 42 and reports its state to one
 * listener. setCurrentStateListener must run first. It stores the bean and listener and pushes the
 * initial state. After that, result events of type 9 or 252 for the same serial number replace the
 * bean and push the state again. The control methods change the held bean in place, set a command
 * code in controlType and pass it to publicControl, so the reported state changes only when a
 * later event arrives. Other type codes are ignored by every method.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.sdk.event.ResultEvent

class AirModel : BaseDeviceModel() {

    /**
     * Null until setCurrentStateListener runs, and every callback is skipped while it is null.
     */
    private var listener: OnCurrentStateListener? = null

    /**
     * Lets onType fire once per model instance. It is never reset, so passing a new bean to
     * setCurrentStateListener on the same model does not send onType again.
     */
    private var isFirst = true

    /**
     * The bean and listener are stored before resolving, so the first onType and onState go
     * straight to this listener.
     */
    fun setCurrentStateListener(base: BaseBean, li: OnCurrentStateListener) {
        baseBean = base
        listener = li
        resolutionBeanState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> {
                result(obj as BaseBean)
            }
            252 -> {
                result(obj as BaseBean)
            }
        }
    }

    /**
     * Keeps the event's bean only when its sn equals the held bean's sn, so an update for another
     * unit is dropped. With no bean held, baseBean?.sn is null, and only a bean whose sn is also
     * null matches.
     */
    private fun result(obj: Any?) {
        val bean = (obj as? BaseBean) ?: return
        if (bean.sn == baseBean?.sn) {
            baseBean = bean
            resolutionBeanState()
        }
    }

    /**
     * Each branch casts to its own bean class, so the type code must match the bean's class or the
     * cast throws. onType gives the type with the minimum and maximum temperature: 16 to 32 for
     * types 5 and 10, and 16 to 30 for type 42.
     */
    private fun resolutionBeanState() {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                if (isFirst) {
                    isFirst = false
                    listener?.onType(5, 16, 32)
                }
                // 0 when auto direction is set without manual direction, otherwise 1
                var sweep = if (bean.adirect > 0 && bean.mdirect == 0) 0 else 1
                listener?.onState(bean.isOn, bean.temp, bean.roomTemp, bean.mode, bean.speed, sweep)
            }
            10 -> {
                var bean = baseBean as AirABean
                if (isFirst) {
                    isFirst = false
                    listener?.onType(10, 16, 32)
                }
                var sweep = if (bean.adirect > 0 && bean.mdirect == 0) 0 else 1
                listener?.onState(bean.isOn, bean.temp, bean.roomTemp, bean.mode, bean.speed, sweep)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                if (isFirst) {
                    isFirst = false
                    listener?.onType(42, 16, 30)
                }
                listener?.onState(bean.isOn, bean.temp, bean.roomTemp, bean.mode, bean.speed, bean.sweep)
                // Only type 42 reports a device temperature, always right after onState.
                listener?.onDeviceTemp(bean.deviceTemp)
            }
        }
    }

    /**
     * Power is command 0 for all three types.
     */
    fun power(isOn: Boolean) {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                bean.isOn = isOn
                bean.controlType = 0
                publicControl?.control(bean)
            }
            10 -> {
                var bean = baseBean as AirABean
                bean.isOn = isOn
                bean.controlType = 0
                publicControl?.control(bean)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                // Every type 42 command sets roomTemp to 105 before sending. Types 5 and 10 keep
                // the last reported roomTemp.
                bean.roomTemp = 105
                bean.isOn = isOn
                bean.controlType = 0
                publicControl?.control(bean)
            }
        }
    }

    /**
     * For types 5 and 10, tempPlus and tempReduce both send command 3 and differ only in the value
     * passed. Type 42 tells them apart with 6 for plus and 7 for reduce. The temperature is used
     * as given, with no check against the limits sent in onType.
     */
    fun tempPlus(temp: Int) {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                bean.temp = temp
                bean.controlType = 3
                publicControl?.control(bean)
            }
            10 -> {
                var bean = baseBean as AirABean
                bean.temp = temp
                bean.controlType = 3
                publicControl?.control(bean)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                bean.roomTemp = 105
                bean.temp = temp
                bean.controlType = 6
                publicControl?.control(bean)
            }
        }
    }

    fun tempReduce(temp: Int) {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                bean.temp = temp
                bean.controlType = 3
                publicControl?.control(bean)
            }
            10 -> {
                var bean = baseBean as AirABean
                bean.temp = temp
                bean.controlType = 3
                publicControl?.control(bean)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                bean.roomTemp = 105
                bean.temp = temp
                bean.controlType = 7
                publicControl?.control(bean)
            }
        }
    }

    /**
     * Mode is command 1 for every type.
     */
    fun mode(type: Int) {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                bean.mode = type
                bean.controlType = 1
                publicControl?.control(bean)
            }
            10 -> {
                var bean = baseBean as AirABean
                bean.mode = type
                bean.controlType = 1
                publicControl?.control(bean)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                bean.roomTemp = 105
                bean.mode = type
                bean.controlType = 1
                publicControl?.control(bean)
            }
        }
    }

    /**
     * Speed is command 2 for every type. Type 42 sets controlType before speed, which does not
     * change what is sent.
     */
    fun speed(type: Int) {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                bean.speed = type
                bean.controlType = 2
                publicControl?.control(bean)
            }
            10 -> {
                var bean = baseBean as AirABean
                bean.speed = type
                bean.controlType = 2
                publicControl?.control(bean)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                bean.roomTemp = 105
                bean.controlType = 2
                bean.speed = type
                publicControl?.control(bean)
            }
        }
    }

    /**
     * For types 5 and 10, value 4 sets adirect 1 and mdirect 0 with command 4, and value 5 sets
     * mdirect 1 and adirect 0 with command 5. Any other value leaves those fields and controlType
     * as they were but still sends the bean. Read back through resolutionBeanState, 4 yields sweep
     * 0 and 5 yields sweep 1.
     */
    fun sweep(type: Int) {
        when (baseBean?.type) {
            5 -> {
                var bean = baseBean as Air5Bean
                when (type) {
                    4 -> {
                        bean.mdirect = 0
                        bean.adirect = 1
                        bean.controlType = 4
                    }
                    5 -> {
                        bean.mdirect = 1
                        bean.adirect = 0
                        bean.controlType = 5
                    }
                }
                publicControl?.control(bean)
            }
            10 -> {
                var bean = baseBean as AirABean
                when (type) {
                    4 -> {
                        bean.mdirect = 0
                        bean.adirect = 1
                        bean.controlType = 4
                    }
                    5 -> {
                        bean.mdirect = 1
                        bean.adirect = 0
                        bean.controlType = 5
                    }
                }
                publicControl?.control(bean)
            }
            42 -> {
                var bean = baseBean as Air2ABean
                bean.roomTemp = 105
                // Type 42 stores the sweep value directly instead of mapping it to direction
                // fields, and sends it as the sweep command (4), not as the previous command.
                bean.sweep = type
                bean.controlType = 4
                publicControl?.control(bean)
            }
        }
    }

    /**
     * onType arrives once before the first onState, and onDeviceTemp follows onState only for type
     * 42.
     */
    interface OnCurrentStateListener {
        fun onType(type: Int, minTemp: Int, maxTemp: Int)
        /**
         * The sweep value is either derived from the direction fields or read
         * directly for type 42.
         */
        fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int, sweep: Int)
        fun onDeviceTemp(temp: Int)
    }

}
