/*
 * Edits the account e-mail. onCreate fills the field from the stored value unless it is
 * "no_value". Save sends the trimmed address. EventBus result 126 stores it locally and closes the
 * screen, while 255 shows the failure code. The subscription lives between onResume and onPause.
 */
package com.prirolia.ui.activity.set.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Edits the account's e-mail address.
 */
class ModifyInfodActivity : BaseActivity() {

    private lateinit var edit_email: EditText
    /**
     * Kept from the click, so the success event stores the address that was sent rather than the
     * field's later text.
     */
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_info)
        initTitle(getResString(R.string.title_modify_info))
        initTxt(getResString(R.string.text_save))
        edit_email = findViewById(R.id.edit_email)
        val stored = Tool_SharePreference.getEmail()
        // The "no_value" marker is treated as no address, so the field stays empty.
        if (stored != "no_value") edit_email.setText(stored)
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
            126 -> {
                Tool_Utlis.hideLoading(this)
                Tool_SharePreference.setEmail(email)
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
                finish()
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                // On failure the screen stays open and the stored address is not changed.
                Tool_Utlis.showToast(getString(R.string.tip_fail_code, event.obj as Int))
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        email = edit_email.text.toString().trim()
        if (TextUtils.isEmpty(email)) {
            Tool_Utlis.showToast(getResString(R.string.tip_input_email))
            return
        }
        Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
        PublicCmd.getInstance().modifyInfo(email)
    }
}
