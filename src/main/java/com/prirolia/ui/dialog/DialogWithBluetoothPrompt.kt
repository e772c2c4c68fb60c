/*
 * Full-screen dialog, pinned to the top, that shows the dialog_bluetooth_prompt layout. onCreate
 * inflates the layout, then initView finds the icon, hint and container views. initView also
 * starts ImmersionBar styling for this dialog, using the container as the title bar, with a white
 * status bar and dark text. dismiss tears that styling down before closing.
 */
package com.prirolia.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithBluetoothPrompt(val activity: Activity) :AutoDialog(activity,R.style.dialog_sence){
    /**
     * These fields stay null until onCreate runs initView.
     */
    var iv_icon: ImageView? = null
    var tv_hint: TextView? = null
    var llt_layout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bluetooth_prompt)
        initView()
        val window = this.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // 将属性设置给窗体
        window.attributes = params
    }

    override fun dismiss() {
        // Undoes the ImmersionBar setup from initView before the window closes.
        ImmersionBar.with(activity, this).destroy()
        super.dismiss()
    }


    /**
     * 初始化界面控件
     */
    private fun initView() {
        iv_icon = findViewById<ImageView>(R.id.iv_icon)
        tv_hint = findViewById<TextView>(R.id.tv_hint)
        llt_layout = findViewById<LinearLayout>(R.id.llt_layout)
        ImmersionBar.with(activity,this).titleBar(llt_layout).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }
}
