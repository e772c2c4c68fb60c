/*
 * Tracks one device's BaseBean and sends remote-pairing commands for it through publicControl.
 * setCurrentPairListener stores the bean and the listener. initListener replaces the bean with a
 * newer one of the same sn when events of type 9 or 252 arrive. addRemote and
 * addRemoteLightStattion pass the current bean to timerPlugAddRemote, so setCurrentPairListener
 * should be called before them.
 */
package com.prirolia.ui.activity.device.timerplug.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LightStationPairBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent

class TimerPlugPairModel : BaseDeviceModel() {

    private var listener: OnTimerPlugPairListener? = null

    interface OnTimerPlugPairListener {

    }

    /**
     * 设置配对监听
     */
    fun setCurrentPairListener(base: BaseBean, listener: OnTimerPlugPairListener) {
        this.baseBean = base
        this.listener = listener
    }

    /**
     * 重写父类方法
     */
    override fun initListener(event: ResultEvent) {
        // Parent handling runs first; both handled event types then go to the same bean update.
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> {
                result(obj)
            }
            252 -> result(obj)
            else -> {
            }
        }

    }

    private fun result(obj: Any?) {
        if (obj is BaseBean)
            // Only a bean whose sn equals the stored bean's sn replaces it, so later commands send
            // the fresh copy.
            if (obj.sn == this.baseBean?.sn) {
                this.baseBean = obj
            }
    }

    /**
     * 添加遥控器
     */
    fun addRemote(isReversal: Boolean, sn: String, key: ArrayList<Boolean>) {
        // Sends the stored bean together with the given sn and key flags; nothing is sent while
        // publicControl is null.
        publicControl?.timerPlugAddRemote(this.baseBean, isReversal, sn, key)
    }

    /**
     * 添加灯关
     */
    fun addRemoteLightStattion(isReversal: Boolean, key: List<LightStationPairBean>) {
        // One command is sent per pair bean, each with a fresh array, so flags from earlier beans
        // don't carry over.
        for (it in key) {
            val keyArray = arrayListOf(false, false, false, false, false, false, false, false, false, false, false
                    , false, false, false, false, false, false, false, false, false, false
                    , false, false, false, false, false, false, false, false, false, false, false)
            // Only index num is set, e.g. num 3 yields 32 flags with only position 3 true; num
            // must lie in 0..31.
            keyArray[it.num] = true
            publicControl?.timerPlugAddRemote(this.baseBean, isReversal, it.sn, keyArray)
        }
    }
}
