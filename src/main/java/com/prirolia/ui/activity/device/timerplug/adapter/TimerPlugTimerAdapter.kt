/*
 * Shows one row per timer bean in a RecyclerView, turning each bean's mode, hour, minute and
 * duration into text and an on/off switch. Assigning datas rebinds every row. Row clicks and
 * switch flips go to the single OnItemListener given to setOnItemListener. Each callback reads
 * that field when the event fires, so the listener can be set before or after the data.
 */
package com.prirolia.ui.activity.device.timerplug.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.TimerPlugTimeBean

class TimerPlugTimerAdapter(val context: Context) : RecyclerView.Adapter<TimerPlugTimerAdapter.Holder>() {
    /**
     * Replacing the list calls notifyDataSetChanged, so every visible row is rebound; null gives
     * zero rows.
     */
    var datas: List<TimerPlugTimeBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var listener: OnItemListener? = null

    /**
     * Both callbacks pass the bean's id as the position argument, not the adapter position.
     */
    interface OnItemListener {
        fun CallBack(view: View, timerPlugTimeBean: TimerPlugTimeBean, position: Int)
        fun CallBackSwitch(view: View, timerPlugTimeBean: TimerPlugTimeBean, isPower: Boolean,position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_timerplug_timer, parent, false))
    }

    override fun getItemCount(): Int {
        return if (datas == null) 0 else (datas as MutableList<TimerPlugTimeBean>).size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The lambdas below capture this bean, so each callback reports the bean bound to the row
        // at this moment.
        val data = datas?.get(position) as TimerPlugTimeBean
        if (data.isTimer) {
            holder.switchButton.isEnabled = true
            // The listener is attached before the checked state is set, and setCheckedNoEvent does
            // not fire it, so rebinding a recycled row reports no change.
            holder.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
                listener?.CallBackSwitch(buttonView,data,isChecked,data.id)
            }
            holder.switchButton.setCheckedNoEvent(data.isON)
            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.blue))
            // Times are zero-padded to two digits: hour 7 and minute 5 give 07:05. Modes 5 and 6
            // add a second line with the duration, so time 30 gives the duration label, then 30,
            // then the minutes label.
            when (data.mode) {
                3 -> {
                    holder.txt_content.text = "${String.format("%02d", data.hour)}:${String.format("%02d", data.minute)} ${context.resources.getString(R.string.o_close)}"
                }
                4 -> {
                    holder.txt_content.text = "${String.format("%02d", data.hour)}:${String.format("%02d", data.minute)} ${context.resources.getString(R.string.o_open)}"
                }
                5 -> {
                    holder.txt_content.text = "${String.format("%02d", data.hour)}:${String.format("%02d", data.minute)} ${context.resources.getString(R.string.o_close)}\n${context.resources.getString(R.string.o_timerplug_duration_time)} ${data.time}${context.resources.getString(R.string.o_minutes)}"
                }
                6 -> {
                    holder.txt_content.text = "${String.format("%02d", data.hour)}:${String.format("%02d", data.minute)} ${context.resources.getString(R.string.o_open)}\n${context.resources.getString(R.string.o_timerplug_duration_time)} ${data.time}${context.resources.getString(R.string.o_minutes)}"
                }
            }
        } else {
            // A bean without a timer gets a disabled, unchecked switch and the
            // o_timerplug_nor_timer text in the default dark colour.
            holder.switchButton.isEnabled = false
            holder.switchButton.setCheckedNoEvent(false)
            holder.txt_content.text = context.resources.getString(R.string.o_timerplug_nor_timer)
            holder.txt_content.setTextColor(ContextCompat.getColor(context, R.color.text_default_dark))
        }
        // Row clicks are reported whether or not the bean has a timer.
        holder.layout.setOnClickListener {
            listener?.CallBack(it,data,data.id)
        }
    }

    fun setOnItemListener(listener: OnItemListener) {
        this.listener = listener
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the layout again.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout = itemView.findViewById(R.id.layout) as LinearLayout
        var txt_content = itemView.findViewById(R.id.txt_content) as TextView
        var switchButton = itemView.findViewById(R.id.switchButton) as SwitchButton
    }
}
