/*
 * Copies the heater dialog's on/off choice onto the bean given at construction and passes that
 * bean to the listener. Only ordinary and enhanced heater beans are handled; any other bean gets
 * no callback.
 */
package com.prirolia.utils

import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.HeaterEnhanceBean
import com.prirolia.sdk.bean.device.HeaterOrdinaryBean
import com.prirolia.ui.dialog.scene.HeaterDialog

class SceneModelSetHeaterListener(private val base: BaseBean, private val li: CallBackListener_basebean)
    : HeaterDialog.OnCallBackListener {
    override fun callBack(isOn: Boolean) {
        when (base) {
            is HeaterOrdinaryBean -> {
                base.run {
                    onState = isOn
                    onEnable = true
                    // Both heater branches set control type 2 and enable the on-state, whereas the
                    // air listener sets control type 0.
                    controlType = 2
                    li.callBack(this)
                }
            }
            is HeaterEnhanceBean -> {
                base.run {
                    onState = isOn
                    onEnable = true
                    controlType = 2
                    li.callBack(this)
                }
            }

        }

    }
}
