/*
 * Edits one room: the save action sends a trimmed new name, and delete asks for confirmation
 * first. Both show a loading dialog before the request goes out. Event 107 or 108 ends the screen
 * with RESULT_OK. Event 255 hides the dialog and shows the failure code, leaving the screen open
 * for another try. Replies are heard only while resumed.
 */
package com.prirolia.ui.activity.home.room

import android.app.Activity
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Renames or deletes the room of the "Roombean" extra; either success returns RESULT_OK.
 */
class RoomEditActivity : BaseActivity() {

    private lateinit var roomBean: RoomBean
    private lateinit var edit_name: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_edit)
        // The extra key is "Roombean" with this exact case, and the extra must be present for the
        // cast.
        roomBean = intent.getSerializableExtra("Roombean") as RoomBean
        initTitle(getResString(R.string.title_room_edit))
        initTxt(getResString(R.string.text_save))
        edit_name = findViewById(R.id.edit_name)
        // The field starts with the current name.
        edit_name.setText(roomBean.roomName)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        when (event.type) {
            // Rename and delete both end the same way, so the caller cannot tell which one
            // happened.
            107, 108 -> {
                Tool_Utlis.hideLoading(this)
                setResult(Activity.RESULT_OK)
                finish()
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                Tool_Utlis.showToast(getString(R.string.tip_fail_code, event.obj as Int))
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt -> {
                // Trimming rejects blank names: "   " becomes "" and only shows the input tip.
                val name = edit_name.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    Tool_Utlis.showToast(getResString(R.string.tip_input_name))
                    return
                }
                Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                PublicCmd.getInstance().editRoom(roomBean.id, name)
            }
            // Cancel only closes the dialog, and no request is sent until Confirm is pressed.
            R.id.txt_delete -> AlertDialog.Builder(this)
                    .setMessage(R.string.tip_is_delete_this_room)
                    .setNegativeButton(R.string.o_cancel, null)
                    .setPositiveButton(R.string.o_confirm) { _, _ ->
                        Tool_Utlis.showLoading(this, getResString(R.string.o_deleteing))
                        PublicCmd.getInstance().deleteRoom(roomBean.id)
                    }.show()
        }
    }
}
