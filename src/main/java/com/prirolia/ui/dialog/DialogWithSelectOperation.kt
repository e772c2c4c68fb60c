/*
 * Builds one inflated row per string in items, in list order, under the title of a bottom sheet;
 * tapping a row reports its text and index and closes.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoDialog

/**
 * 操作选择：回调所选项的文字和序号，之后关闭
 */
class DialogWithSelectOperation(context: Context, private val title: String, private val items: MutableList<String>,
                                private val listener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_operation)
        window!!.attributes = window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }
        findViewById<TextView>(R.id.txt_title).text = title
        val layout = findViewById<LinearLayout>(R.id.layout_items)
        // Each listener captures its own item and i, so row 0 reports items[0] and 0; an empty
        // list shows only the title.
        for ((i, item) in items.withIndex()) {
            // attachToRoot is false, so the row gets layout params from layout but is added by
            // addView below.
            val txt = LayoutInflater.from(context).inflate(R.layout.item_select_operation, layout, false) as TextView
            txt.text = item
            txt.setOnClickListener {
                listener.callBack(item, i)
                dismiss()
            }
            layout.addView(txt)
        }
    }
}
