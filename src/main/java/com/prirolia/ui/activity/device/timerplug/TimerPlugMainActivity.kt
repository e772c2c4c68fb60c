/*
 * Shows the slots of the plug's TimerPlugOrdinaryBean: a tap opens the slot in
 * TimerPlugTimerSetActivity, and its switch sends the slot again with the new enabled flag. Eight
 * checkboxes stand for the remote's keys, and the pair button sends their states with the typed sn
 * through TimerPlugPairModel. State events for the same plug replace the bean and the list. The
 * pair model and EventBus are both registered in onCreate and released in onDestroy.
 */
package com.prirolia.ui.activity.device.timerplug

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.TimerPlugOrdinaryBean
import com.prirolia.sdk.bean.device.TimerPlugTimeBean
import com.prirolia.sdk.control.TimerPlugOrdinaryControl
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.ui.activity.device.timerplug.adapter.TimerPlugTimerAdapter
import com.prirolia.ui.activity.device.timerplug.model.TimerPlugPairModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The timer plug (type 35) of the "BaseBean" extra: its timer slots, each switched on or off on the
 * device or opened in TimerPlugTimerSetActivity, and the pairing of a remote's keys.
 */
class TimerPlugMainActivity : BaseActivity(), TimerPlugPairModel.OnTimerPlugPairListener {

    private lateinit var baseBean: BaseBean
    private val pairModel = TimerPlugPairModel()
    private val adapter = TimerPlugTimerAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timerplug_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(baseBean.name)
        adapter.setOnItemListener(object : TimerPlugTimerAdapter.OnItemListener {
            // Passes the bean current at tap time, which a state event may have replaced.
            override fun CallBack(view: View, timerPlugTimeBean: TimerPlugTimeBean, position: Int) {
                startActivity(Intent(this@TimerPlugMainActivity, TimerPlugTimerSetActivity::class.java)
                        .putExtra("BaseBean", baseBean).putExtra("TimerPlugTimeBean", timerPlugTimeBean))
            }

            override fun CallBackSwitch(view: View, timerPlugTimeBean: TimerPlugTimeBean, isPower: Boolean, position: Int) {
                // Only the enabled flag changes; id, time, mode and length come from the slot as
                // listed.
                val t = timerPlugTimeBean
                TimerPlugOrdinaryControl().setTimer(baseBean, isPower, t.id, t.hour, t.minute, t.mode, t.time)
            }
        })
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The extra must be a TimerPlugOrdinaryBean, or this cast throws.
        adapter.datas = (baseBean as TimerPlugOrdinaryBean).timerList
        // the remote's keys, 1 to 8
        val keys = findViewById<LinearLayout>(R.id.layout_keys)
        // Box i is labelled i and sits at child index i - 1, so the list sent on pairing runs from
        // key 1 to key 8.
        for (i in 1..8) keys.addView(CheckBox(this).apply { text = "$i" })
        pairModel.register()
        pairModel.setCurrentPairListener(baseBean, this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        pairModel.unregister()
        super.onDestroy()
    }

    /** The plug's state after each command: its slots as the device now holds them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        val bean = event.obj
        // A plain BaseBean for the same sn is ignored, so baseBean stays a TimerPlugOrdinaryBean
        // with its timer list.
        if ((event.type == 9 || event.type == 252) && bean is TimerPlugOrdinaryBean && bean.sn == baseBean.sn) {
            baseBean = bean
            adapter.datas = bean.timerList
        }
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt_pair) {
            val keys = findViewById<LinearLayout>(R.id.layout_keys)
            // With keys 1 and 3 checked, the list is true, false, true and five false values; the
            // sn goes exactly as typed.
            pairModel.addRemote(false, findViewById<EditText>(R.id.edit_sn).text.toString(),
                    ArrayList((0 until keys.childCount).map { (keys.getChildAt(it) as CheckBox).isChecked }))
        }
    }
}
