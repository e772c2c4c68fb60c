/*
 * Shared timer editor as is; beanTemp null hides the temperature.
 */
package com.prirolia.ui.activity.timer

class TimerSetRoadManyActivity : BaseTimerSetActivity()
