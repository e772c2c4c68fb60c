package com.prirolia.ui.activity.timer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceTimerSetIntentUtil

/**
 * Timers of the "BaseBean" device; the title-bar action opens the type's timer editor for a new timer.
 */
class TimerActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(getResString(R.string.o_timer))
        initTxt(getResString(R.string.text_add))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) DeviceTimerSetIntentUtil().jump(this, baseBean, null, true)
    }
}
