/*
 * Changes the password. The click checks that the old and new passwords are not empty and that the
 * new one matches its confirmation, then sends old and new. Result 125 writes the new password to
 * the tenant or owner slot, chosen by the stored mode, and closes the screen. Result 255 shows a
 * wrong-password tip for codes 109 and 7 and the failure code for any other. The bus subscription
 * lives between onResume and onPause.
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
 * Changes the account password; the stored password of the current mode follows on success.
 */
class ModifyPasswordActivity : BaseActivity() {

    private lateinit var edit_old_password: EditText
    private lateinit var edit_password: EditText
    private lateinit var edit_confirm_password: EditText
    /**
     * Kept from the click, so the success event stores the password that was sent, whatever the
     * fields hold later.
     */
    private var newPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        initTitle(getResString(R.string.title_modify_password))
        initTxt(getResString(R.string.text_save))
        edit_old_password = findViewById(R.id.edit_old_password)
        edit_password = findViewById(R.id.edit_password)
        edit_confirm_password = findViewById(R.id.edit_confirm_password)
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
            125 -> {
                Tool_Utlis.hideLoading(this)
                // Mode 1 writes the tenant slot and any other mode the owner slot, the same split
                // LoginModel uses when it stores the login password.
                if (Tool_SharePreference.getMode() == 1) Tool_SharePreference.setTenantPassWord(newPassword)
                else Tool_SharePreference.setPassWord(newPassword)
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
                finish()
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                val code = event.obj as Int
                Tool_Utlis.showToast(if (code == 109 || code == 7) getResString(R.string.o_tip_username_wrong_password) else getString(R.string.tip_fail_code, code))
            }
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        val old = edit_old_password.text.toString().trim()
        val pwd = edit_password.text.toString().trim()
        // All three fields are trimmed, so spaces alone count as empty and surrounding spaces
        // never reach the server.
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(pwd)) {
            Tool_Utlis.showToast(getResString(R.string.o_tip_input_password))
            return
        }
        // The confirmation is compared only after both passwords are known to be non-empty.
        if (pwd != edit_confirm_password.text.toString().trim()) {
            Tool_Utlis.showToast(getResString(R.string.tip_password_not_same))
            return
        }
        newPassword = pwd
        Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
        PublicCmd.getInstance().modifyPassword(old, pwd)
    }
}
