/*
 * Cancel, or any click that is not confirm, dismisses; confirm checks the typed password and
 * leaves closing to the caller.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.prirolia.happ.R
import com.prirolia.screen.AutoDialog
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * 主账号密码验证：输入的密码与登录的主账号密码一致时才回调
 */
class DialogWithMainAccountVerification(context: Context) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * Read only at confirm time, so it may be set after show.
     */
    private var listener: CallbackListener? = null

    fun setListener(listener: CallbackListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_main_account_verification)
        findViewById<View>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<View>(R.id.txt_confirm).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id != R.id.txt_confirm) {
            dismiss()
            return
        }
        // The input is trimmed before being compared with the stored password; a mismatch shows a
        // toast and keeps the dialog open, and without setListener a match does nothing.
        if (findViewById<EditText>(R.id.edit_password).text.toString().trim() == Tool_SharePreference.getPassWord())
            listener?.onCallback()
        else
            Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_username_wrong_password))
    }

    interface CallbackListener {
        fun onCallback()
    }
}
