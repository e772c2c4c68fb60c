/*
 * Centered dialog that sets a heater's on/off choice for a scene. refresh shows the device name
 * and seeds the choice: a new entry starts on, and an existing one copies isOnState from the bean
 * when it is a HeaterOrdinaryBean or HeaterEnhanceBean. The open and close buttons only change
 * isOpen and the selected state through selectorOp. Nothing reaches the listener until confirm,
 * where save passes isOpen and dismisses, while cancel dismisses with no callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.HeaterEnhanceBean
import com.prirolia.sdk.bean.device.HeaterOrdinaryBean

class HeaterDialog(context: Context,
                   private var isNew: Boolean,
                   private var baseBean: BaseBean,
                   private val listener: OnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    private var txt_title: TextView? = null
    private var txt_open: TextView? = null
    private var txt_close: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null

    /**
     * Holds the pending choice; selectorOp keeps it matched with the selected state of the two
     * buttons.
     */
    private var isOpen = true//默认选择开机

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_heater)
        window!!.attributes.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        initView()
    }

    /**
     * 初始化界面控件
     */
    fun initView() {
        txt_title = findViewById<TextView>(R.id.txt_title)
        txt_open = findViewById<TextView>(R.id.txt_open)
        txt_close = findViewById<TextView>(R.id.txt_close)
        txt_cancel = findViewById<TextView>(R.id.txt_cancel)
        txt_confirm = findViewById<TextView>(R.id.txt_confirm)

        txt_cancel?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        txt_open?.setOnClickListener(this)
        txt_close?.setOnClickListener(this)

        refresh();
    }

    private fun refresh() {
        txt_title?.text = baseBean.name
        // For an existing entry of any other bean type, isOpen keeps its current value, which is
        // true at first, so the dialog opens with on selected.
        if (!isNew) {
            if (baseBean is HeaterOrdinaryBean) {
                var bean = baseBean as HeaterOrdinaryBean
                isOpen = bean.isOnState()
            } else if (baseBean is HeaterEnhanceBean) {
                var bean = baseBean as HeaterEnhanceBean
                isOpen = bean.isOnState()
            }
        } else {
            isOpen = true
        }
        selectorOp(isOpen)
    }

    /**
     * 保存数据
     */
    private fun save() {
        listener.callBack(isOpen)
        dismiss()
    }

    /**
     * 选择操作
     */
    private fun selectorOp(iso: Boolean) {
        // Example: tapping close calls selectorOp(false), which selects txt_close, deselects
        // txt_open and sets isOpen to false. Confirm would then send false.
        if (iso) {
            txt_open?.isSelected = true
            txt_close?.isSelected = false
            isOpen = true
        } else {
            txt_open?.isSelected = false
            txt_close?.isSelected = true
            isOpen = false
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_open -> selectorOp(true)
            R.id.txt_close -> selectorOp(false)
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
        }
    }

    /**
     * Receives the final on/off choice once, on confirm.
     */
    interface OnCallBackListener {
        fun callBack(isOn: Boolean)
    }

}
