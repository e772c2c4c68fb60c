package com.prirolia.ui.activity.timer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean

/**
 * Shared part of the TimerSet* editors: the "BaseBean" device, the "TimerBean" being edited
 * (absent when "isNew") and the title.
 */
open class BaseTimerSetActivity : BaseActivity() {

    lateinit var baseBean: BaseBean
    var timerBean: TimerBean? = null
    var isNew = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        isNew = intent.getBooleanExtra("isNew", true)
        if (!isNew) timerBean = intent.getSerializableExtra("TimerBean") as TimerBean?
        initTitle(getResString(if (isNew) R.string.title_timer_add else R.string.title_timer_edit))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
    }

    override fun onClick(view: View, id: Int) {
    }
}
