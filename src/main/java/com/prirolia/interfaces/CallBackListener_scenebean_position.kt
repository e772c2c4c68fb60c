package com.prirolia.interfaces

import android.view.View
import com.prirolia.sdk.bean.SceneBean

/** Click, long-click or switch on a scene row. */
interface CallBackListener_scenebean_position {
    fun callBack(view: View, scene: SceneBean, position: Int)
}
