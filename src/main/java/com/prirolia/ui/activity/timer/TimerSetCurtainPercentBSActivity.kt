/*
 * Shared timer editor unchanged, so no temperature is edited.
 */
package com.prirolia.ui.activity.timer

class TimerSetCurtainPercentBSActivity : BaseTimerSetActivity()
