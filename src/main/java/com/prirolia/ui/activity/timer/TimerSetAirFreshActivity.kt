/*
 * Uses the shared timer editor unchanged, so its timers carry no temperature.
 */
package com.prirolia.ui.activity.timer

class TimerSetAirFreshActivity : BaseTimerSetActivity()
