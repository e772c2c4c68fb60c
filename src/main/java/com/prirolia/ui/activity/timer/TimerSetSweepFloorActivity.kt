/*
 * Uses the shared timer editor; its timers set no temperature.
 */
package com.prirolia.ui.activity.timer

class TimerSetSweepFloorActivity : BaseTimerSetActivity()
