package com.prirolia.ui.activity.timer

import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean

/** Split air conditioners (types 5 and 10): their timers also set the temperature. */
class TimerSetAirActivity : BaseTimerSetActivity() {
    override fun beanTemp() = (baseBean as? Air5Bean)?.temp ?: (baseBean as? AirABean)?.temp
}
