/*
 * Registration by email. After checking that username, password and email are non-empty, it
 * connects and sends register. Event 123 shows the success toast and calls onRegisterSuccess. Here
 * host, port and suffix are abstract properties rather than methods.
 */
package com.prirolia.ui.activity.login

import com.prirolia.happ.R
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis

/**
 * 邮箱注册基类
 */
abstract class BaseRegisterEmailActivity : BaseAccountActivity() {

    abstract val suffix: String

    abstract val host: String

    abstract val port: Int

    /**
     * 注册；邮箱注册没有验证码，邮箱放在验证码的位置交给服务器
     */
    protected fun register(username: String, password: String, email: String) {
        if (isEmpty(username, R.string.o_tip_input_username) || isEmpty(password, R.string.o_tip_input_password)
                || isEmpty(email, R.string.account_input_email)) return
        // There is no confirmation field here, unlike the phone variant.
        send(host, port) { PublicCmd.getInstance().register(username, password, email, suffix) }
    }

    override fun onResult(type: Int) {
        if (type == 123) {
            Tool_Utlis.showToast(getResString(R.string.account_register_success))
            onRegisterSuccess()
        }
    }

    abstract fun onRegisterSuccess()
}
