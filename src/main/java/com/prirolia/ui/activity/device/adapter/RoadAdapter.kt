/*
 * Shows a list of PowerBean channels as rows, each with a label and an on/off switch, and passes
 * switch toggles and long presses to an OnItemListener. Assigning datas redraws the whole list.
 * Rows read their bean by position from that list, and while no listener is set, interactions are
 * dropped.
 */
package com.prirolia.ui.activity.device.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.other.R
import com.prirolia.sdk.bean.PowerBean

class RoadAdapter: RecyclerView.Adapter<RoadAdapter.Holder>() {

    /**
     * Replacing the list triggers a full redraw through notifyDataSetChanged; null counts as an
     * empty list in getItemCount.
     */
    var datas: List<PowerBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Optional receiver of row events; while it is null, toggles and long presses do nothing.
     */
    var listener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_road, parent, false)
        return Holder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The position comes from getItemCount, so datas is non-null whenever a row is bound.
        val bean = datas?.get(position) as PowerBean
        // With no name, the label falls back to the zero-based way plus one, so way 0 shows as 1路.
        if (TextUtils.isEmpty(bean.name)) {
            holder.txt_way.text = "${bean.way + 1}路"
        } else {
            holder.txt_way.text = bean.name
        }

        // The state is set without firing an event because a recycled holder still carries the
        // change listener bound for an earlier bean at this point.
        if (bean.isOn) {
            holder.sb_switch.setCheckedNoEvent(true)
        } else {
            holder.sb_switch.setCheckedNoEvent(false)
        }

        // A new listener is made on each bind and captures this bean, so callbacks report the row
        // that is currently shown.
        holder.sb_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                listener?.onSwitch(button, bean, isChecked)
            }

        })

        holder.layout.setOnLongClickListener(object : View.OnLongClickListener {

            override fun onLongClick(view: View): Boolean {
                listener?.onOperation(view, bean)

                // Returning true consumes the long press so no further click handling follows.
                return true
            }

        })
    }

    override fun getItemCount(): Int {
        return if (datas == null) 0 else (datas as MutableList<PowerBean>).size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sb_switch: SwitchButton
        var txt_way: TextView
        var layout: LinearLayout

        init {
            sb_switch = itemView.findViewById(R.id.sb_switch)
            txt_way = itemView.findViewById(R.id.txt_way)
            layout = itemView.findViewById(R.id.layout)
        }
    }

    interface OnItemListener {
        fun onSwitch(v: View, bean: PowerBean, isChecked: Boolean)

        fun onOperation(v: View, bean: PowerBean)
    }

}
