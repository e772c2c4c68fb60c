/*
 * Inherits the timer editor unchanged, with no temperature field.
 */
package com.prirolia.ui.activity.timer

class TimerSetSmartController2Activity : BaseTimerSetActivity()
