package com.prirolia.ui.activity.home.main.model

import android.content.Context
import android.graphics.Bitmap
import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.util.Collections

/**
 * The home tab: rooms with their devices, kept in the local store and refreshed from the server.
 * Every change the server reports is stored and the rooms are delivered again.
 */
class MainHomeModel : BaseDeviceModel() {

    private var listener: OnHomeListener? = null
    // adds the "add room" page after the rooms
    private var addPage = false
    // set while a refresh waits for the rooms and then the devices
    @Volatile private var refreshing = false
    // answers (event types) to requests of this model: only those are reported to the listener
    private val waiting = Collections.synchronizedSet(HashSet<Int>())

    fun setHomeListener(defaultRoomRes: Int, addPage: Boolean, context: Context, cataLogName: String, listener: OnHomeListener) {
        this.addPage = addPage
        this.listener = listener
    }

    /**
     * Delivers the stored rooms.
     */
    fun init() {
        Tool_ThreadPool.getCachedThreadPool().execute { deliver() }
    }

    fun getRoomList() {
        refreshing = true
        PublicCmd.getInstance().getRoomList()
    }

    fun modityDeviceName(bean: BaseBean, name: String) {
        waiting.add(19)
        PublicCmd.getInstance().modifyDeviceName(bean.sn, name)
    }

    fun addCommon(sn: String) {
        waiting.add(45)
        PublicCmd.getInstance().addCommon(sn)
    }

    fun deleteDevice(sn: String) {
        waiting.add(17)
        PublicCmd.getInstance().deleteDevice(sn)
    }

    override fun initListener(event: ResultEvent) {
        val db = PriroliaDBOperation.getInstance()
        val user = Tool_SharePreference.getUserName()
        val suffix = Tool_SharePreference.getSuffix()
        val mine = waiting.remove(event.type)
        when (event.type) {
            105 -> if (refreshing) {
                db.saveRoomList(user, suffix, event.obj as List<RoomBean>)
                PublicCmd.getInstance().getDeviceList()
            }
            5 -> if (refreshing) {
                refreshing = false
                db.saveBaseList(user, event.obj as List<BaseBean>)
                init()
            }
            106, 107 -> {
                db.saveRoom(user, suffix, event.obj as RoomBean)
                init()
                if (event.type == 106) ui { listener?.onRoomAddResult() }
            }
            108 -> {
                db.delRoom(event.obj as String)
                init()
                ui { listener?.onRoomDeleteResult() }
            }
            13, 15 -> {
                db.saveBase(user, event.obj as BaseBean)
                init()
                ui { listener?.onDeviceAddResult() }
            }
            17 -> {
                db.delBase((event.obj as BaseBean).sn)
                init()
                if (mine) ui { listener?.onDeviceDeleteResult() }
            }
            9, 252, 19, 37 -> {
                val bean = event.obj as BaseBean
                // A state report is stored only for a device the store already has
                if (event.type == 19 || event.type == 37 || db.queryBase(bean.sn) != null) db.saveBase(user, bean)
                deliver()
                if (mine) ui { listener?.onDeviceModifyResult() }
            }
            45 -> if (mine) ui { listener?.onCommonAddResult() }
            255 -> if (refreshing || waiting.isNotEmpty()) {
                refreshing = false
                waiting.clear()
                ui { listener?.onError(event.obj as Int) }
            }
        }
    }

    private fun deliver() {
        val user = Tool_SharePreference.getUserName()
        val rooms = PriroliaDBOperation.getInstance().queryRoomList(user)
        val devices = PriroliaDBOperation.getInstance().queryBaseList(user)
        // a device belongs to the room whose id is its groupid
        for (room in rooms) room.deviceList = devices.filter { it.groupid == room.id }.toMutableList()
        if (addPage) rooms.add(RoomBean().apply { id = "add"; deviceList = ArrayList() })
        listener?.onDatas(rooms, ArrayList())
    }

    private fun ui(r: () -> Unit) = Tool_Utlis.runOnUIThread(Runnable { r() })

    interface OnHomeListener {
        /** Rooms in stored order; btmList holds room pictures by position (may be shorter). */
        fun onDatas(datas: MutableList<RoomBean>, btmList: MutableList<Bitmap?>)
        fun onRoomDeleteResult()
        fun onRoomAddResult()
        fun onCommonAddResult()
        fun onDeviceDeleteResult()
        fun onDeviceAddResult()
        fun onDeviceModifyResult()
        fun onError(error: Int)
    }
}
