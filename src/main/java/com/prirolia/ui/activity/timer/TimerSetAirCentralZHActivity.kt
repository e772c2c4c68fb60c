package com.prirolia.ui.activity.timer

class TimerSetAirCentralZHActivity : BaseTimerSetActivity()
