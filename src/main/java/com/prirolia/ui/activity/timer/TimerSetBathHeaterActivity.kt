/*
 * Shared timer editor without changes; beanTemp stays null, so no temperature.
 */
package com.prirolia.ui.activity.timer

class TimerSetBathHeaterActivity : BaseTimerSetActivity()
