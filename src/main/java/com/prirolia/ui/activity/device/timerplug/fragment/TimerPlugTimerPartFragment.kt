/*
 * Lets the user edit one timer's start time, its mode (5 or 6, set by the open and close buttons)
 * and its duration in minutes, and reports each value to an onTimerPartListener. The arguments
 * decide the starting values: with isModify true they come from the passed TimerPlugTimeBean,
 * otherwise from the current clock with mode 6. setStartTime, setMode and setContinueTime each
 * redraw the view and then push the value out. Because initData calls them, the listener must be
 * registered before onViewCreated to receive the first values. The two dialogs write back into the
 * fields and call the same helpers.
 */
package com.prirolia.ui.activity.device.timerplug.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.TimerPlugTimeBean
import com.prirolia.ui.dialog.DialogWithSelectHourMinute
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

import java.util.Calendar

class TimerPlugTimerPartFragment : Fragment(), View.OnClickListener {

    /**
     * Start time, shown as HH:mm and sent through onPartHour and onPartMinute.
     */
    private var hour: Int = 0
    private var minute: Int = 0
    /**
     * Duration in minutes; the picker keeps it within 1..59, and a new timer starts at 1.
     */
    private var continueTime = 1

    /**
     * The buttons set only 5 or 6, but a modified bean may bring another value, which setMode
     * keeps.
     */
    private var mode = 0
    private var isModify = false
    private lateinit var timerPlugTimeBean: TimerPlugTimeBean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_timerplug_part, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // All four views are routed to onClick.
        view!!.findViewById<TextView>(R.id.txt_open).setOnClickListener(this)

        view!!.findViewById<TextView>(R.id.txt_close).setOnClickListener(this)

        view!!.findViewById<LinearLayout>(R.id.layout_start_time).setOnClickListener(this)

        view!!.findViewById<LinearLayout>(R.id.layout_continue_time).setOnClickListener(this)
    }

    private fun initData() {
        // Missing arguments or a missing flag count as a new timer.
        isModify = arguments?.getBoolean("isModify", false) == true
        // The bean is needed in both cases; a null here fails the cast.
        timerPlugTimeBean = arguments?.getSerializable("TimerPlugTimeBean") as TimerPlugTimeBean
        if (isModify) {
            hour = timerPlugTimeBean.hour
            minute = timerPlugTimeBean.minute
            mode = timerPlugTimeBean.mode
            continueTime = timerPlugTimeBean.time
            setContinueTime()
        } else {
            // A new timer starts at the current local time, for example 14:07, with mode 6.
            val c = Calendar.getInstance()
            c.timeInMillis = System.currentTimeMillis()
            hour = c.get(Calendar.HOUR_OF_DAY)
            minute = c.get(Calendar.MINUTE)
            mode = 6

        }
        // These run after the fields are filled, so the listener receives the chosen values rather
        // than the zero defaults.
        setStartTime()
        setMode(mode)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again: the activity's fields, which the point tab may have written, take this
        // tab's start time and mode once more.
        if (!hidden) {
            setStartTime()
            setMode(mode)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_open -> {
                setMode(6)
            }
            R.id.txt_close -> {
                setMode(5)
            }
            R.id.layout_start_time -> {
                // The dialog opens at the current hour and minute; the fields change only when its
                // callBack runs.
                val dialogWithSelectHourMinute = DialogWithSelectHourMinute(activity ?: Tool_Utlis.context, hour, minute, object : SimpleOnTimeListener() {
                    override fun callBack(hour: Int, minute: Int) {
                        this@TimerPlugTimerPartFragment.hour = hour
                        this@TimerPlugTimerPartFragment.minute = minute
                        setStartTime()
                    }
                })
                dialogWithSelectHourMinute.show()
                dialogWithSelectHourMinute.setCancelable(true)
            }
            R.id.layout_continue_time -> {
                val ctx = activity ?: Tool_Utlis.context
                // Labels run from "01" to "59" for 1..59 minutes, so entry 0 reads "01";
                // continueTime is preselected.
                val dialogWithSelectNumber = DialogWithSelectNumber(ctx, ctx.resources.getString(R.string.o_seletor_time),
                        Array(59, { String.format("%02d", it + 1) }), 1, 59, continueTime, ctx.resources.getString(R.string.o_minute), object : SimpleOnCallBackListener() {
                    override fun callBack(time: Int) {
                        continueTime = time
                        setContinueTime()
                    }
                })
                dialogWithSelectNumber.show()
                dialogWithSelectNumber.setCancelable(true)
            }
        }
    }

    /**
     * Only 5 and 6 change mode and the button backgrounds; any other type still reports the
     * current mode, so setMode(3) after loading a mode-3 bean sends 3.
     */
    private fun setMode(type: Int) {
        when (type) {
            5 -> {
                mode = 5
                view!!.findViewById<TextView>(R.id.txt_open).setBackgroundResource(R.drawable.shape_round_100_defaultdrak)
                view!!.findViewById<TextView>(R.id.txt_close).setBackgroundResource(R.drawable.shape_round_100_blue)
            }
            6 -> {
                mode = 6
                view!!.findViewById<TextView>(R.id.txt_open).setBackgroundResource(R.drawable.shape_round_100_blue)
                view!!.findViewById<TextView>(R.id.txt_close).setBackgroundResource(R.drawable.shape_round_100_defaultdrak)
            }
        }
        if (timerPartListener != null) {
            timerPartListener?.onPartMode(mode)
        }

    }

    private fun setStartTime() {
        // Zero-padded HH:mm, so 9 and 5 give 09:05; the hour and minute go out as two separate
        // calls.
        view!!.findViewById<TextView>(R.id.txt_start_time).text = "${String.format("%02d", hour)}:${String.format("%02d", minute)}"
        if (timerPartListener != null) {
            timerPartListener?.onPartHour(hour)
            timerPartListener?.onPartMinute(minute)
        }
    }


    private fun setContinueTime() {
        // Falls back to Tool_Utlis.context for the minutes label when the fragment has no
        // activity.
        view!!.findViewById<TextView>(R.id.txt_continue_time).text = " $continueTime${activity?.resources?.getString(R.string.o_minutes)
                ?: Tool_Utlis.context.resources.getString(R.string.o_minutes)}"
        if (timerPartListener != null) {
            timerPartListener?.onPartContinue(continueTime)
        }
    }

    /**
     * Holds one listener; a later setOnTimerPartListener call replaces it. With none set, changes
     * only update the view.
     */
    private var timerPartListener: onTimerPartListener? = null

    /**
     * Each method receives one value as it changes. onPartMode gets 5 or 6 from the buttons, or
     * the loaded bean's mode.
     */
    interface onTimerPartListener {
        fun onPartHour(h: Int)
        fun onPartMinute(m: Int)
        fun onPartContinue(time: Int)
        fun onPartMode(type: Int)
    }

    fun setOnTimerPartListener(listener: onTimerPartListener) {
        timerPartListener = listener
    }
}
