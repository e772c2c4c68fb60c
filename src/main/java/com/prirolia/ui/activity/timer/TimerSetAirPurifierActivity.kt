/*
 * The shared timer editor as is; no temperature field is shown.
 */
package com.prirolia.ui.activity.timer

class TimerSetAirPurifierActivity : BaseTimerSetActivity()
