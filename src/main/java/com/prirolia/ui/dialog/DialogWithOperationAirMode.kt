/*
 * Shows a bottom sheet of five mode buttons, hiding some by control type, and reports the picked
 * mode code once before closing.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoDialog

/**
 * 空调模式选择：回调 1 自动，2 制冷，3 除湿，4 送风，5 制热
 */
class DialogWithOperationAirMode(context: Context, private val type: Int, private val callBackListener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * Button id to mode code; the same keys decide which views get the click listener.
     */
    private val modes = mapOf(R.id.txt_auto to 1, R.id.txt_cold to 2, R.id.txt_dry to 3,
            R.id.txt_fan to 4, R.id.txt_heat to 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_operation_air_mode)
        // Full screen width, pinned to the bottom.
        window!!.attributes = window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }
        for (id in modes.keys) findViewById<View>(id).setOnClickListener(this)
        // Modes each control can send: type 4 has no auto, types 2 and 3 have neither auto nor dry
        if (type == 2 || type == 3 || type == 4) findViewById<View>(R.id.txt_auto).visibility = View.GONE
        if (type == 2 || type == 3) findViewById<View>(R.id.txt_dry).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // A view not in modes returns before the callback and leaves the dialog open.
        callBackListener.callBack(modes[v?.id] ?: return)
        dismiss()
    }
}
