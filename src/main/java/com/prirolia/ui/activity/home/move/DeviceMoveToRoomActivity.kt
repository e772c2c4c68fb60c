/*
 * Moves one device to another room. The stored rooms of the current user are loaded off the main
 * thread into a single-choice list with the device's current room checked. Picking another room
 * shows a loading dialog and sends the move request. Event 37 closes the screen with a success
 * toast, and event 255 keeps it open with the failure code. Replies are heard only while the
 * screen is resumed.
 */
package com.prirolia.ui.activity.home.move

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Moves the device of the "BaseBean" extra to the room picked from the list.
 */
class DeviceMoveToRoomActivity : BaseActivity() {

    /**
     * Set from the required "BaseBean" extra; a missing extra makes the cast throw.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Empty until the background load posts; rows appear only together with it, so click positions
     * index this list.
     */
    private var rooms: List<RoomBean> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_list)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(getResString(R.string.o_move))
        val listView = findViewById<ListView>(R.id.listView)
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.setOnItemClickListener { _, _, position, _ ->
            // Picking the room the device is already in changes nothing
            if (rooms[position].roomName == baseBean.place) return@setOnItemClickListener
            Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
            // The loading dialog stays open until event 37 or 255 hides it.
            PublicCmd.getInstance().moveDevice(baseBean.sn, rooms[position].id)
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            // A null result from the store becomes an empty list, which shows no rows.
            val list = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName()) ?: mutableListOf()
            Tool_Utlis.runOnUIThread(Runnable {
                rooms = list
                listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, list.map { it.roomName })
                // Checks the row whose room name equals the device's place.
                listView.setItemChecked(list.indexOfFirst { it.roomName == baseBean.place }, true)
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration follows onResume/onPause, so a paused screen does not react to replies.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        when (event.type) {
            37 -> {
                Tool_Utlis.hideLoading(this)
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
                finish()
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                // The failure text is filled in with the error code carried in event.obj.
                Tool_Utlis.showToast(getString(R.string.tip_fail_code, event.obj as Int))
            }
        }
    }

    override fun onClick(view: View, id: Int) {
    }
}
