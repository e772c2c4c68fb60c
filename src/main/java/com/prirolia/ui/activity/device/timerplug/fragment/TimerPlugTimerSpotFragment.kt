/*
 * Lets the user pick an hour, minute and on/off mode for one timer point, and reports each choice
 * to a registered onTimerSpotListener as it changes. onViewCreated sets up the two number pickers
 * and the open/close texts. initData then takes hour and minute from the TimerPlugTimeBean
 * argument in edit mode, or from the current clock otherwise, and reports all three values once.
 * Later picker moves, clicks and re-showing the fragment report again, with the fields hour,
 * minute and mode as the shared state.
 */
package com.prirolia.ui.activity.device.timerplug.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.TimerPlugTimeBean
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.NumberPickerView
import kotlinx.android.synthetic.main.fragment_timerplug_spot.*
import java.util.Calendar

/**
 * Des： 时间设置主界面
 */
class TimerPlugTimerSpotFragment : Fragment(), View.OnClickListener {


    /**
     * Set by setOnTimerSpotListener; every report uses a null-safe call, so updates made while it
     * is null are dropped, not queued.
     */
    private var timerSpotListener: onTimerSpotListener? = null

    // 打开
    private var mode = 4

    // 是否为编辑
    private var isModify: Boolean = false

    // 获取到的定时计划实体
    private lateinit var timerPlugTimeBean: TimerPlugTimeBean

    // 时
    private var hour = 0
    // 分
    private var minute = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_timerplug_spot, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first because initData sets picker values and setOn colours the texts,
        // which need the picker ranges and click listeners in place.
        initView()
        initData()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Labels are zero-padded, so hour 7 shows as "07"; the array sizes 24 and 60 match the
        // ranges set below.
        numberpicker_hour.setDisplayedValues(Array<String>(24, { i -> String.format("%02d", i) }))
        numberpicker_minute.setDisplayedValues(Array<String>(60, { i -> String.format("%02d", i) }))
        numberpicker_hour?.minValue = 0
        numberpicker_hour?.maxValue = 23

        numberpicker_minute?.minValue = 0
        numberpicker_minute?.maxValue = 59
        // Each move updates the field and reports it at once, so the listener always holds the
        // latest picked value.
        numberpicker_hour?.setOnValueChangedListener(NumberPickerView.OnValueChangeListener { _, _, newVal ->
            hour = newVal
            timerSpotListener?.onSpotHour(hour)
        })
        numberpicker_minute?.setOnValueChangedListener(NumberPickerView.OnValueChangeListener { _, _, newVal ->
            minute = newVal
            timerSpotListener?.onSpotMinute(minute)
        })
        txt_timer_open?.setOnClickListener(this)
        txt_timer_close?.setOnClickListener(this)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // A missing arguments bundle or key gives false, which takes the new-timer branch.
        isModify = arguments?.getBoolean("isModify", false) ?: false
        // The bean is read in both modes because its mode decides the initial on/off state below.
        timerPlugTimeBean = arguments?.getSerializable("TimerPlugTimeBean") as TimerPlugTimeBean
        if (isModify) {            // 如果是编辑模式
            hour = timerPlugTimeBean.hour
            minute = timerPlugTimeBean.minute
        } else {
            // New timer: start from the device's current local time, e.g. 14:05 gives hour 14 and
            // minute 5.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
        }

        // Any stored mode other than 3 selects open, which sets mode to 4; only 3 selects close.
        // setOn also reports the mode.
        setOn(timerPlugTimeBean.mode != 3)

        // Reported here explicitly, so the listener has the starting time without waiting for the
        // user to move a picker.
        timerSpotListener?.onSpotHour(hour)
        timerSpotListener?.onSpotMinute(minute)

        numberpicker_hour?.value = hour
        numberpicker_minute?.value = minute


    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again: the activity's fields, which the period tab may have written, take this
        // tab's values once more.
        if (!hidden) {
            timerSpotListener?.onSpotHour(hour)
            timerSpotListener?.onSpotMinute(minute)
            timerSpotListener?.onSpotMode(mode)
        }
    }

    /**
     * Only the two text ids are handled; any other view, or null, is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_timer_open -> setOn(true)
            R.id.txt_timer_close -> setOn(false)
        }
    }

    /**
     *  设置开关
     */
    private fun setOn(isOn: Boolean) {
        // The chosen option gets text_default_1 and the other gets text_default_8.
        // Tool_Utlis.context stands in for activity when it is null.
        if (isOn) {
            txt_timer_open.setTextColor(ContextCompat.getColor(activity
                    ?: Tool_Utlis.context, R.color.text_default_1))
            txt_timer_close.setTextColor(ContextCompat.getColor(activity
                    ?: Tool_Utlis.context, R.color.text_default_8))
            mode = 4
        } else {
            txt_timer_open.setTextColor(ContextCompat.getColor(activity
                    ?: Tool_Utlis.context, R.color.text_default_8))
            txt_timer_close.setTextColor(ContextCompat.getColor(activity
                    ?: Tool_Utlis.context, R.color.text_default_1))
            mode = 3
        }
        // Reported after every change, including the first call from initData.
        timerSpotListener?.onSpotMode(mode)
    }


    /**
     * 设置选择定时时间监听
     */
    fun setOnTimerSpotListener(listener: TimerPlugTimerSpotFragment.onTimerSpotListener) {
        // Must be called before the view is created to receive the initial values reported by
        // initData.
        timerSpotListener = listener
    }

    /**
     * 返回上一页数据接口
     */
    interface onTimerSpotListener {

        /**
         * 获取当前选择的mode
         */
        fun onSpotMode(type: Int)

        /**
         * 获取当前选择的时间
         */
        fun onSpotHour(h: Int)

        /**
         * 获取当前选择的时间
         */
        fun onSpotMinute(m: Int)
    }

}
