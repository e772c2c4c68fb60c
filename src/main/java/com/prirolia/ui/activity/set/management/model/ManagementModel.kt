package com.prirolia.ui.activity.set.management.model

import com.prirolia.BaseDeviceModel
import com.prirolia.protocol.cmd.client.CMD4C_CheckEmailOrPhone
import com.prirolia.sdk.cmd.user.ReceiveCodeGet
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.security.MessageDigest

/**
 * Identity check before the management settings: a code sent by SMS or e-mail. The server answers
 * a token, the MD5 of the code, against which the typed code is checked.
 */
class ManagementModel : BaseDeviceModel() {

    var listener: ManagementAuthListener? = null

    fun obtainSmsCode(phone: String) {
        ReceiveCodeGet().send(phone, 0, Tool_SharePreference.getSuffix(), 2)
    }

    fun obtainEmail(email: String) {
        PublicConnectServer.getInstance().send(CMD4C_CheckEmailOrPhone("zh_cn", email + "%" + Tool_SharePreference.getSuffix(), "", email, "email"))
    }

    fun sendSmsCode(code: String, token: String) {
        val md5 = MessageDigest.getInstance("MD5").digest(code.toByteArray()).joinToString("") { "%02x".format(it) }
        listener?.authResults(md5 == token)
    }

    override fun initListener(event: ResultEvent) {
        if (event.type == 127) Tool_Utlis.runOnUIThread(Runnable { listener?.obtainToken(event.obj as String) })
    }

    interface ManagementAuthListener {
        fun obtainToken(token: String)
        fun authResults(result: Boolean)
    }
}
