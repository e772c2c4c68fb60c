/*
 * The whole timer editor inherited; its timers hold no temperature.
 */
package com.prirolia.ui.activity.timer

class TimerSetLightRGBCWActivity : BaseTimerSetActivity()
