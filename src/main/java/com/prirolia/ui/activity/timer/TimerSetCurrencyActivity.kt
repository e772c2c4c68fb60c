/*
 * The shared timer editor, unchanged; no temperature field appears.
 */
package com.prirolia.ui.activity.timer

class TimerSetCurrencyActivity : BaseTimerSetActivity()
