/*
 * Uses the shared editor as is, with no temperature field.
 */
package com.prirolia.ui.activity.timer

class TimerSetCurtainPercentActivity : BaseTimerSetActivity()
