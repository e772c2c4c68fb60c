/*
 * Bottom sheet of five add-device choices that reports the chosen code and closes; each code and
 * its button live together in one map.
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
 * 添加设备方式选择：0 网关一键配置，1 网关普通配置，2 安防网关一键配置，3 安防网关普通配置，99 扫码添加
 */
class DialogWithSelectConfig(context: Context, private val listener: SimpleOnCallBackListener) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    /**
     * The codes are not consecutive, since scan is 99, so the value is not a position in the list.
     */
    private val codes = mapOf(R.id.txt_gateway_onekey to 0, R.id.txt_gateway_normal to 1,
            R.id.txt_safe_gateway_onekey to 2, R.id.txt_safe_gateway_normal to 3, R.id.txt_scan_code to 99)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_config)
        window!!.attributes = window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }
        for (id in codes.keys) findViewById<View>(id).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks on views outside codes neither call back nor dismiss.
        listener.callBack(codes[v?.id] ?: return)
        dismiss()
    }
}
