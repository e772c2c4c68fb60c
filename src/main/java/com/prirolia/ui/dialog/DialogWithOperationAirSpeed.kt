/*
 * Bottom-anchored, full-width dialog for picking an air-conditioner fan speed from four rows:
 * auto, low, middle and high. Each row click first reports that row's speed code to the
 * SimpleOnCallBackListener, then dismisses, so the listener gets the value before the dialog
 * closes. The type passed in is read only once, in initView, where the value 4 hides the auto row.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

/**
 * 空调风速选择
 */
class DialogWithOperationAirSpeed(context: Context, private var type: Int, private val callBackListener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * These speed codes are sent through callBack. Auto is 1, and low, middle and high are 2, 3
     * and 4, so the code rises with speed.
     */
    val SPEED_AUTO = 1
    val SPEED_LOW = 2
    val SPEED_MIDDLE = 3
    val SPEED_HIGH = 4

    private var layout: LinearLayout? = null

    private var layout_auto: LinearLayout? = null
    private var layout_high: LinearLayout? = null
    private var layout_middle: LinearLayout? = null
    private var layout_low: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_operation_air_speed)
        val window = this.window
        // The attributes are edited after setContentView and written back to the window so that
        // the full width, wrapped height and bottom gravity take effect.
        var attributes: WindowManager.LayoutParams? = window!!.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window.attributes = attributes
        initView()
    }

    private fun initView() {
        layout = findViewById<LinearLayout>(R.id.layout)

        layout_auto = findViewById<LinearLayout>(R.id.layout_auto)
        layout_high = findViewById<LinearLayout>(R.id.layout_high)
        layout_middle = findViewById<LinearLayout>(R.id.layout_middle)
        layout_low = findViewById<LinearLayout>(R.id.layout_low)

        layout_auto?.setOnClickListener(this)
        layout_high?.setOnClickListener(this)
        layout_middle?.setOnClickListener(this)
        layout_low?.setOnClickListener(this)

        // Only type 4 changes the layout; every other value leaves all four rows visible.
        when (type) {
            // 类型 4 隐藏自动档
            4 ->
                layout_auto?.visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {
        // A click on any view other than the four rows, or a null view, falls through with no
        // callback, and the dialog stays open.
        when (v?.id) {
            R.id.layout_auto -> {
                if (callBackListener != null) callBackListener.callBack(SPEED_AUTO)
                dismiss()
            }
            R.id.layout_high -> {
                if (callBackListener != null) callBackListener.callBack(SPEED_HIGH)
                dismiss()
            }
            R.id.layout_middle -> {
                if (callBackListener != null) callBackListener.callBack(SPEED_MIDDLE)
                dismiss()
            }
            R.id.layout_low -> {
                if (callBackListener != null) callBackListener.callBack(SPEED_LOW)
                dismiss()
            }
        }
    }
}
