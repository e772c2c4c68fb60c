/*
 * The shared timer editor without changes; no temperature is shown.
 */
package com.prirolia.ui.activity.timer

class TimerSetSmartController3Activity : BaseTimerSetActivity()
