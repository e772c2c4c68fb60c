/*
 * Registers itself with EventBus when the object is first used, then forwards each state report
 * that carries a BaseBean to two listener slots. The device slot gets the bean and the normal slot
 * only a refresh call; setting a slot replaces its listener.
 */
package com.prirolia.utils

import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** Tells the home and common lists about device state reports (events 9 and 252). */
object DeviceStateManage {
    interface StateRefreshListener {
        fun stateRefresh(bean: BaseBean) {}

        fun onRefresh() {}
    }

    private var deviceListener: StateRefreshListener? = null
    private var normalListener: StateRefreshListener? = null

    /**
     * Events posted before this object is first accessed are not received.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun setDeviceStateListener(listener: StateRefreshListener) {
        deviceListener = listener
    }

    fun setNormalStateListener(listener: StateRefreshListener?) {
        normalListener = listener
    }

    /**
     * No threadMode is given, so listeners run on the thread that posts the event.
     */
    @Subscribe
    fun onEvent(event: ResultEvent) {
        val bean = event.obj
        if ((event.type == 9 || event.type == 252) && bean is BaseBean) {
            deviceListener?.stateRefresh(bean)
            normalListener?.onRefresh()
        }
    }
}
