/*
 * Password reset by phone in two steps, both sent through send once the connection is up. getCode
 * asks for a verification code, and reset sends the username, the new password and the code.
 * onResult maps 127 to onCodeResult and 124 to onResetSuccess, each after a toast.
 */
package com.prirolia.ui.activity.login

import com.prirolia.happ.R
import com.prirolia.sdk.cmd.user.ReceiveCodeGet
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis

/**
 * 手机号找回密码基类
 */
abstract class BaseForgetSMSActivity : BaseAccountActivity() {

    /**
     * 获取验证码
     */
    protected fun getCode(username: String) {
        // Only exactly 11 characters pass: a 10-character username shows the phone tip and sends
        // nothing.
        if (username.length != 11) {
            Tool_Utlis.showToast(getResString(R.string.account_input_phone))
            return
        }
        send(getHost(), getPort()) { ReceiveCodeGet().send(username, 0, getSuffix(), 1) }
    }

    /**
     * 重置密码
     */
    protected fun reset(username: String, password: String, code: String, confirmPassword: String) {
        // The checks short-circuit, so only the first empty field's tip is shown.
        if (isEmpty(username, R.string.o_tip_input_username) || isEmpty(password, R.string.o_tip_input_password)
                || isEmpty(code, R.string.o_tip_input_verification_code)) return
        // The password is non-empty by now, so an empty confirmation fails here as a mismatch.
        if (password != confirmPassword) {
            Tool_Utlis.showToast(getResString(R.string.account_password_mismatch))
            return
        }
        send(getHost(), getPort()) { PublicCmd.getInstance().resetPassword(username, password, code, getSuffix()) }
    }

    override fun onResult(type: Int) {
        when (type) {
            127 -> {
                Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                onCodeResult()
            }
            124 -> {
                Tool_Utlis.showToast(getResString(R.string.account_reset_success))
                onResetSuccess()
            }
        }
    }

    abstract fun getSuffix(): String

    abstract fun getHost(): String

    abstract fun getPort(): Int

    /**
     * 验证码已发送
     */
    abstract fun onCodeResult()

    abstract fun onResetSuccess()
}
