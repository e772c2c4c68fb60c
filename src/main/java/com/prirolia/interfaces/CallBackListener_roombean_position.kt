package com.prirolia.interfaces

import android.view.View
import com.prirolia.sdk.bean.RoomBean

/** A button on a room page (add room, edit room, add device). */
interface CallBackListener_roombean_position {
    fun callBack(view: View, room: RoomBean, position: Int)
}
