/*
 * Edits one timer kept in the private timer field: onCreate fills it from the intent or from the
 * clock and draws the views from it. The time dialog writes into it straight away, while days,
 * action and temperature are read back from the views only on save. Save and delete just send a
 * command behind a loading indicator; the event handler hides the indicator and either closes the
 * screen or shows the failure code. Subclasses differ only through beanTemp.
 */
package com.prirolia.ui.activity.timer

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.dialog.DialogWithSelectHourMinute
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The editor the TimerSet* screens share: time of day, repeat days and the on/off action of the
 * "BaseBean" device's timer. Saving creates the timer when "isNew", else updates "TimerBean"; a
 * timer being edited can be deleted. Either closes the screen once the server answers.
 */
open class BaseTimerSetActivity : BaseActivity() {

    lateinit var baseBean: BaseBean
    var timerBean: TimerBean? = null
    var isNew = true
    /**
     * The timer being edited; when editing it is the same object as timerBean, so changes made
     * here show in timerBean too.
     */
    private lateinit var timer: TimerBean

    /** The temperature the device's bean shows, for screens whose timers also set one; null for none. */
    open fun beanTemp(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timer_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        isNew = intent.getBooleanExtra("isNew", true)
        // With isNew false but no TimerBean extra, timerBean stays null and a new timer is built
        // below.
        if (!isNew) timerBean = intent.getSerializableExtra("TimerBean") as TimerBean?
        // a new timer starts at the current time
        timer = timerBean ?: TimerBean().apply {
            val now = Calendar.getInstance()
            hour = now.get(Calendar.HOUR_OF_DAY)
            minute = now.get(Calendar.MINUTE)
            // Subclasses read baseBean in beanTemp, so this must run after baseBean is set;
            // screens without a temperature store 0.
            temp = beanTemp() ?: 0
        }
        initTitle(getResString(if (isNew) R.string.title_timer_add else R.string.title_timer_edit))
        initTxt(getResString(R.string.o_save))
        findViewById<TextView>(R.id.txt_name).text = baseBean.name
        showTime()
        // shortWeekdays is indexed by Calendar day, 1 for Sunday to 7 for Saturday, so bit d of
        // week is shown as days[d + 1]: week 34 (bits 1 and 5) checks Monday and Friday.
        val days = DateFormatSymbols.getInstance().shortWeekdays
        val week = findViewById<LinearLayout>(R.id.layout_week)
        // Added in bit order; the save handler reads children 0 to 6 back as bits 0 to 6, so no
        // view may come before them.
        for (d in 0..6) week.addView(CheckBox(this).apply { text = days[d + 1]; isChecked = timer.week shr d and 1 == 1 })
        findViewById<RadioButton>(if (timer.isOn) R.id.radio_on else R.id.radio_off).isChecked = true
        if (beanTemp() != null) findViewById<EditText>(R.id.edit_temp).apply { visibility = View.VISIBLE; setText(timer.temp.toString()) }
        if (!isNew) findViewById<View>(R.id.txt_delete).visibility = View.VISIBLE
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun showTime() {
        findViewById<TextView>(R.id.txt_time).text = String.format("%02d:%02d", timer.hour, timer.minute)
    }

    /** The device's timers after the save or delete. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        // Any other event type is ignored; 255 carries the failure code as an Int in obj and
        // leaves the screen open to try again.
        if (event.type != 65 && event.type != 255) return
        Tool_Utlis.hideLoading(this)
        if (event.type == 255) Tool_Utlis.showToast(getString(R.string.tip_fail_code, event.obj as Int))
        else finish()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt_time -> DialogWithSelectHourMinute(this, timer.hour, timer.minute, object : SimpleOnTimeListener() {
                override fun callBack(hour: Int, minute: Int) {
                    timer.hour = hour
                    timer.minute = minute
                    showTime()
                }
            }).show()
            R.id.txt -> {
                val week = findViewById<LinearLayout>(R.id.layout_week)
                // Example: Monday and Friday checked are children 1 and 5, giving 2 + 32 = 34;
                // none checked gives 0.
                timer.week = (0..6).filter { (week.getChildAt(it) as CheckBox).isChecked }.sumOf { 1 shl it }
                timer.isOn = findViewById<RadioButton>(R.id.radio_on).isChecked
                // Blank or non-numeric input keeps the temperature the timer already had.
                if (beanTemp() != null) timer.temp = findViewById<EditText>(R.id.edit_temp).text.toString().toIntOrNull() ?: timer.temp
                Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                PublicCmd.getInstance().saveTimer(baseBean.sn, timer)
            }
            R.id.txt_delete -> {
                Tool_Utlis.showLoading(this, getResString(R.string.o_deleteing))
                PublicCmd.getInstance().deleteTimer(baseBean.sn, timer.id)
            }
        }
    }
}
