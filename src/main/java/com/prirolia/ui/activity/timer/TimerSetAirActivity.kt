package com.prirolia.ui.activity.timer

class TimerSetAirActivity : BaseTimerSetActivity()
