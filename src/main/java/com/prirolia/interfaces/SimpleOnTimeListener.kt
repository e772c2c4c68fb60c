package com.prirolia.interfaces

/** The hour and minute picked in a time dialog. */
open class SimpleOnTimeListener {
    open fun callBack(hour: Int, minute: Int) {}
}
