/*
 * Asks for the device's timer list on every resume and rebuilds the list view from the ResultEvent
 * that answers it, keeping the received list in timers so that a row position picks the same
 * TimerBean. Events are received only between onResume and onPause, so replies that arrive while
 * an editor is in front go to that editor alone.
 */
package com.prirolia.ui.activity.timer

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.DeviceTimerSetIntentUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DateFormatSymbols

/**
 * Timers of the "BaseBean" device, reloaded each time the screen shows; the title-bar action opens
 * the type's timer editor for a new timer, a row the editor for that timer.
 */
class TimerActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean
    private var timers: List<TimerBean> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(getResString(R.string.o_timer))
        initTxt(getResString(R.string.text_add))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
        // Position indexes timers, which the current adapter was built from.
        findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            DeviceTimerSetIntentUtil().jump(this, baseBean, timers[position], false)
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        PublicCmd.getInstance().getTimerList(baseBean.sn)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        if (event.type != 65) return
        @Suppress("UNCHECKED_CAST")
        timers = event.obj as List<TimerBean>
        // e.g. "07:30 Mon Fri On"; the days are left out for a timer that runs once
        val days = DateFormatSymbols.getInstance().shortWeekdays
        // Bit d of week names days[d + 1], as shortWeekdays starts at Sunday in slot 1, so week 34
        // (bits 1 and 5) gives Mon and Fri; an empty list shows no rows.
        findViewById<ListView>(R.id.listView).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, timers.map { t ->
            (listOf(String.format("%02d:%02d", t.hour, t.minute)) + (0..6).filter { t.week shr it and 1 == 1 }.map { days[it + 1] } +
                    getResString(if (t.isOn) R.string.o_open else R.string.o_close)).joinToString(" ")
        })
    }

    override fun onClick(view: View, id: Int) {
        // A null timer and true open the editor for a new timer.
        if (id == R.id.txt) DeviceTimerSetIntentUtil().jump(this, baseBean, null, true)
    }
}
