package com.prirolia.ui.activity.timer

import com.prirolia.sdk.bean.device.AirCentralZHBean

/** ZH central air conditioners: their timers also set the temperature. */
class TimerSetAirCentralZHActivity : BaseTimerSetActivity() {
    override fun beanTemp(): Int? = (baseBean as AirCentralZHBean).temp
}
