/*
 * Registration by phone in two steps. getCode requests a code for an 11-character username.
 * register checks the fields and the confirmation, then sends the code with the account. Both wait
 * for the connection through send. onResult maps 127 to onCodeResult and 123 to onRegisterSuccess,
 * each after a toast.
 */
package com.prirolia.ui.activity.login

import com.prirolia.happ.R
import com.prirolia.sdk.cmd.user.ReceiveCodeGet
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis

/**
 * 手机号注册基类
 */
abstract class BaseRegisterSMSActivity : BaseAccountActivity() {

    abstract val suffix: String

    abstract val host: String

    abstract val port: Int

    /**
     * 获取验证码
     */
    protected fun getCode(username: String) {
        // Only the length is checked, so an empty username gets the phone tip here rather than the
        // empty-field tip.
        if (username.length != 11) {
            Tool_Utlis.showToast(getResString(R.string.account_input_phone))
            return
        }
        send(host, port) { ReceiveCodeGet().send(username, 0, suffix, 0) }
    }

    /**
     * 注册
     */
    protected fun register(username: String, password: String, code: String, confirmPassword: String) {
        if (isEmpty(username, R.string.o_tip_input_username) || isEmpty(password, R.string.o_tip_input_password)
                || isEmpty(code, R.string.o_tip_input_verification_code)) return
        // Reached only with all three fields filled in, so an empty confirmation fails as a
        // mismatch.
        if (password != confirmPassword) {
            Tool_Utlis.showToast(getResString(R.string.account_password_mismatch))
            return
        }
        send(host, port) { PublicCmd.getInstance().register(username, password, code, suffix) }
    }

    override fun onResult(type: Int) {
        when (type) {
            127 -> {
                Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                onCodeResult()
            }
            123 -> {
                Tool_Utlis.showToast(getResString(R.string.account_register_success))
                onRegisterSuccess()
            }
        }
    }

    /**
     * 验证码已发送
     */
    abstract fun onCodeResult()

    abstract fun onRegisterSuccess()
}
