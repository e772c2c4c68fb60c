package com.prirolia.interfaces

/** Dialog result callbacks; override the one the dialog reports. */
open class SimpleOnCallBackListener {
    open fun callBack(result: Int) {}

    open fun callBack(value: String, position: Int) {}
}
