/*
 * Shows the names of the o_room_name_array resource as horizontal cards that snap one at a time,
 * each with the same default icon. Saving takes the snapped card, uses the typed name if there is
 * one and otherwise the card's name, then shows loading and asks PublicCmd to add the room. The
 * answer comes back as a ResultEvent on EventBus, which the screen receives only between onResume
 * and onPause.
 */
package com.prirolia.activities.room

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.prirolia.BaseActivity
import com.prirolia.adapter.RoomAddAdapter
import com.prirolia.happ.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picks a room card and adds a room with its name (or the typed one) and the card's index.
 */
class RoomAddActivity : BaseActivity() {

    private val adapter = RoomAddAdapter()
    /**
     * Makes one card settle in view and is asked again in onClick which card that is.
     */
    private val snapHelper = PagerSnapHelper()
    private lateinit var recyclerView: RecyclerView
    private lateinit var edit_name: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_add)
        initTitle(getResString(R.string.title_room_add))
        initTxt(getResString(R.string.text_save))
        edit_name = findViewById(R.id.edit_name)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(recyclerView)
        // One RoomBean per array entry, in array order, so a card's adapter position is the index
        // passed to addRoom.
        val rooms = resources.getStringArray(R.array.o_room_name_array).map {
            RoomBean().apply { roomName = it; resId = R.drawable.ic_default_room_living }
        }
        adapter.setDatas(rooms.toMutableList())
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so events posted while the screen is paused are not
        // received here.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        when (event.type) {
            // Type 106 hides loading, shows the success toast and closes the screen. Other types
            // except 255 are ignored.
            106 -> {
                Tool_Utlis.hideLoading(this)
                Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
                finish()
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                // obj must hold an Int, which goes into the failure message; the screen stays open
                // so the user can try again.
                Tool_Utlis.showToast(getString(R.string.tip_fail_code, event.obj as Int))
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        // Reacts only to the view with id txt, and only when there are cards, since the index
        // below reads adapter.datas.
        if (id != R.id.txt || adapter.datas.isEmpty()) return
        val lm = recyclerView.layoutManager as LinearLayoutManager
        // findSnapView gives null when no card is laid out, and position 0 is then used. For
        // example, with the third card snapped the index is 2.
        val index = snapHelper.findSnapView(lm)?.let { lm.getPosition(it) } ?: 0
        val typed = edit_name.text.toString().trim()
        // Text made only of spaces trims to empty and so falls back to the snapped card's name.
        val name = if (TextUtils.isEmpty(typed)) adapter.datas[index].roomName else typed
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        PublicCmd.getInstance().addRoom(name, index)
    }
}
