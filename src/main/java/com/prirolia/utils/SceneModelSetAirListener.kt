/*
 * Turns the settings picked in the air-conditioner scene dialog into state on the device bean
 * given at construction, then hands that same bean to the callback listener. The bean's numeric
 * type decides which bean class it is cast to and which fields are written. A type other than 5,
 * 10 or 42 changes nothing and calls no listener. Switching off only clears the power flag, so the
 * earlier temperature, mode and speed stay on the bean.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.ui.dialog.scene.AirDialog

class SceneModelSetAirListener(private val base: BaseBean, private val li: CallBackListener_basebean) : AirDialog.OnCallBackListener {
    /**
     * Inside run, the parameters shadow the bean's properties of the same names, so assignments
     * need this. to reach the bean, while the plain names read the dialog's values.
     */
    override fun callBack(isOn: Boolean, temp: Int, mode: Int, speed: Int, sweep: Int) {
        when (base.type) {
            5 -> {
                (base as Air5Bean).run {
                    controlType = 0
                    if (isOn) {
                        //开启
                        this.isOn = true
                        this.temp = temp
                        this.mode = mode
                        this.speed = speed
                        // Sweep becomes two flags that exclude each other: 0 gives adirect 1 and
                        // mdirect 0, and any other value gives adirect 0 and mdirect 1.
                        if (sweep == 0) {
                            adirect = 1
                            mdirect = 0
                        } else {
                            adirect = 0
                            mdirect = 1
                        }
                    } else {
                        //关闭
                        this.isOn = false
                    }
                    li.callBack(this)
                }
            }
            10 -> {
                (base as AirABean).run {
                    controlType = 0
                    if (isOn) {
                        //开启
                        this.isOn = true
                        this.temp = temp
                        this.speed = speed
                        this.mode = mode
                        this.speed = speed
                        if (sweep == 0) {
                            adirect = 1
                            mdirect = 0
                        } else {
                            adirect = 0
                            mdirect = 1
                        }
                    } else {
                        //关闭
                        this.isOn = false
                    }
                    li.callBack(this)
                }
            }
            42 -> {
                (base as Air2ABean).run {
                    // Unlike types 5 and 10, this bean stores sweep directly, and roomTemp is
                    // written whether switching on or off.
                    controlType = 0
                    if (isOn) {
                        this.isOn = true
                        this.roomTemp = 105
                        this.temp = temp
                        this.mode = mode
                        this.speed = speed
                        this.sweep = sweep
                    } else {
                        //关闭
                        this.roomTemp = 105
                        this.isOn = false
                    }
                    li.callBack(this)
                }
            }
        }
    }
}
