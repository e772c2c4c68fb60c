/*
 * Password reset by email. It checks that the email is filled in and that the username has exactly
 * 11 characters. It then connects and sends a ReceiveCodeGet request with the subclass's language
 * and suffix. Event 127 shows the sent toast and calls onResetSuccess.
 */
package com.prirolia.ui.activity.login

import com.prirolia.happ.R
import com.prirolia.sdk.cmd.user.ReceiveCodeGet
import com.prirolia.utils.Tool_Utlis

/**
 * 邮箱找回密码基类：服务器把重置邮件发到账号绑定的邮箱
 */
abstract class BaseForgetEmailActivity : BaseAccountActivity() {

    protected fun reset(username: String, email: String) {
        if (isEmpty(email, R.string.account_input_email)) return
        if (username.length != 11) {
            Tool_Utlis.showToast(getResString(R.string.account_input_phone))
            return
        }
        send(getHost(), getPort()) { ReceiveCodeGet().send(username, getLanguage(), getSuffix(), 3) }
    }

    override fun onResult(type: Int) {
        // Other result types are ignored here.
        if (type == 127) {
            Tool_Utlis.showToast(getResString(R.string.account_reset_email_sent))
            onResetSuccess()
        }
    }

    abstract fun getSuffix(): String

    abstract fun getHost(): String

    abstract fun getPort(): Int

    /**
     * 邮件语言：0 中文，1 英文
     */
    abstract fun getLanguage(): Int

    abstract fun onResetSuccess()
}
