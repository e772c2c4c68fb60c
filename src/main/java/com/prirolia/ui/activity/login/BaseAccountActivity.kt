/*
 * Shared base for the account screens. send stores one request, shows a loading dialog and
 * connects. When the connection event arrives, the stored request runs once. Failures (255) hide
 * the dialog and show a message, and result events 123, 124 and 127 hide it and go to the
 * subclass's onResult. Subclasses supply the layout, the bar state and click handling by view id.
 */
package com.prirolia.ui.activity.login

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注册、找回密码界面的共同部分：连接服务器后发出请求，结果交给 onResult
 */
abstract class BaseAccountActivity : BaseActivity() {

    // Sent once the connection is up (event 1)
    private var request: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bar state is set before the layout is inflated.
        onBarState()
        setContentView(getLayoutID())
    }

    override fun onResume() {
        super.onResume()
        // Events are received only between onResume and onPause.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(view: View, id: Int) {
        // Subclasses handle clicks by id alone.
        onClick(id)
    }

    protected fun send(host: String, port: Int, r: () -> Unit) {
        // A second send before the connection event replaces the first request, so only the latest
        // one runs.
        request = r
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        PublicServer.getInstance().connect(host, port, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            1 -> {
                request?.invoke()
                // Cleared after running, so a later event 1 does not send the request again.
                request = null
            }
            255 -> {
                Tool_Utlis.hideLoading(this)
                // Codes 623 and 601 get their own messages. Any other code, for example 700, is
                // appended to the generic failure text.
                when (event.obj as Int) {
                    623 -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
                    601 -> Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
                    else -> Tool_Utlis.showToast(getResString(R.string.account_request_failed) + event.obj)
                }
            }
            123, 124, 127 -> {
                Tool_Utlis.hideLoading(this)
                onResult(event.type)
            }
        }
    }

    /**
     * Shows a toast and returns true when text is empty.
     */
    protected fun isEmpty(text: String, tip: Int): Boolean {
        // There is no trimming, so " " counts as filled in.
        if (text.isEmpty()) Tool_Utlis.showToast(getResString(tip))
        return text.isEmpty()
    }

    /**
     * 显示或隐藏密码
     */
    protected fun setShowPwd(edit: EditText, img: ImageView, show: Boolean) {
        edit.transformationMethod = if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Switching the transformation resets the cursor, so it is put back at the end.
        edit.setSelection(edit.text.length)
        img.isSelected = show
    }

    /**
     * 123 registered, 124 password reset, 127 code sent
     */
    abstract fun onResult(type: Int)

    abstract fun onBarState()

    abstract fun getLayoutID(): Int

    abstract fun onClick(viewId: Int)
}
