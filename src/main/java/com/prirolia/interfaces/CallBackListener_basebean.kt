package com.prirolia.interfaces

import com.prirolia.sdk.bean.BaseBean

/** Hands back the bean a scene-action dialog has edited in place. */
interface CallBackListener_basebean {
    fun callBack(bean: BaseBean)
}
