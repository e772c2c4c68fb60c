package com.prirolia.interfaces

import android.view.View
import com.prirolia.sdk.bean.BaseBean

/** Click or long-click on a device row. */
interface CallBackListener_basebean_position {
    fun callBack(view: View, bean: BaseBean, position: Int)
}
