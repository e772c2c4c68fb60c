/*
 * Keeps the message and button texts in fields so they can be set before or after show; refresh
 * copies them into the views whenever both exist.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoDialog

/**
 * 提示框：两个按钮，左边回调 0，右边回调 1，之后关闭
 */
class DialogWithTip(context: Context) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_message: TextView? = null
    private var txt_left: TextView? = null
    private var txt_right: TextView? = null

    /**
     * Empty until set, so a dialog shown without setTypeTwo has blank buttons that only close it.
     */
    private var message = ""
    private var left = ""
    private var right = ""
    private var listener: SimpleOnCallBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        txt_message = findViewById(R.id.txt_message)
        txt_left = findViewById(R.id.txt_left)
        txt_right = findViewById(R.id.txt_right)
        txt_left?.setOnClickListener(this)
        txt_right?.setOnClickListener(this)
        refresh()
    }

    fun setMessage(message: String) {
        this.message = message
        refresh()
    }

    /**
     * Can be called again to replace the texts and the listener.
     */
    fun setTypeTwo(left: String, right: String, listener: SimpleOnCallBackListener) {
        this.left = left
        this.right = right
        this.listener = listener
        refresh()
    }

    // Values set before show() are applied once the views exist
    private fun refresh() {
        txt_message?.text = message
        txt_left?.text = left
        txt_right?.text = right
    }

    override fun onClick(v: View?) {
        // Any click other than the right button, the left included, reports 0; without a listener
        // the click only dismisses.
        listener?.callBack(if (v?.id == R.id.txt_right) 1 else 0)
        dismiss()
    }
}
