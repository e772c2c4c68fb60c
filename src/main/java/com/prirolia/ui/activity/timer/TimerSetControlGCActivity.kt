/*
 * Inherits the whole timer editor; its timers set no temperature.
 */
package com.prirolia.ui.activity.timer

class TimerSetControlGCActivity : BaseTimerSetActivity()
