/*
 * Binds a list of devices to item_device rows in a RecyclerView. setDatas replaces the list and
 * refreshes every row. onBindViewHolder takes an icon from DeviceIconUtil and a display model from
 * DeviceStateUtil; the model decides whether the row shows a quick switch or an arrow, and whether
 * it shows a state line. Taps and long presses go to two optional listeners along with the device
 * and its position.
 */
package com.prirolia.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.utils.DeviceStateUtil

class HomeDeviceAdapter : RecyclerView.Adapter<HomeDeviceAdapter.Holder>() {

    /**
     * Public so callers can read the current devices; change it through setDatas so the rows
     * refresh.
     */
    val datas: MutableList<BaseBean> = mutableListOf()

    fun setDatas(value: MutableList<BaseBean>) {
        datas.clear()
        datas.addAll(value)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)

        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val basebean = datas[position]

        holder.img_icon.setImageResource(DeviceIconUtil.icon(basebean.sn, basebean.type, basebean.subtype, basebean.isOnline, basebean.isIscenter))
        // A null name shows as two spaces.
        holder.txt_title.text = basebean.name ?: "  "

        val model = DeviceStateUtil.stateRefresh(basebean)

        // The switch appears only for an online device whose model has a fast action; every other
        // case shows the arrow. Both visibilities are set on every bind because rows are reused.
        if (model.online) {
            if (model.hasFast) {
                holder.switchButton.visibility = View.VISIBLE
                holder.img_arrow.visibility = View.GONE
                // Sets the switch state without firing a change event, so binding a row does not
                // act like a user toggle.
                holder.switchButton.setCheckedNoEvent(model.fastOn)
            } else {
                holder.switchButton.visibility = View.GONE
                holder.img_arrow.visibility = View.VISIBLE
            }
        } else {
            holder.switchButton.visibility = View.GONE
            holder.img_arrow.visibility = View.VISIBLE
        }

        // TextUtils.isEmpty also treats a null state as empty, so the line is hidden in that case.
        if (TextUtils.isEmpty(model.state)) {
            holder.txt_state.text = ""
            holder.txt_state.visibility = View.GONE
        } else {
            holder.txt_state.text = model.state
            holder.txt_state.visibility = View.VISIBLE
        }

        // A fresh listener bound to this row's device replaces the one left from the previous bind
        // of this reused row.
        holder.switchButton.setOnCheckedChangeListener(CheckedChangeListener(basebean))

        holder.layout.setOnClickListener {
            // position is the value captured at bind time.
            listener?.callBack(it, basebean, position)
        }

        holder.layout.setOnLongClickListener {
            longListener?.callBack(it, basebean, position)

            // Returning true consumes the long press, so the normal click does not also fire.
            true
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Both listeners are null by default; the safe calls above skip the callback while a listener
     * is unset.
     */
    var listener: CallBackListener_basebean_position? = null
    var longListener: CallBackListener_basebean_position? = null

    fun setOnItemListener(li: CallBackListener_basebean_position?) {
        this.listener = li
    }

    fun setOnItemLongListener(li: CallBackListener_basebean_position?) {
        this.longListener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var img_icon: ImageView = itemView.findViewById(R.id.img_icon)
        var img_arrow: ImageView = itemView.findViewById(R.id.img_arrow)
        var txt_title: TextView = itemView.findViewById(R.id.txt_title)
        var txt_state: TextView = itemView.findViewById(R.id.txt_state)
        var switchButton: SwitchButton = itemView.findViewById(R.id.switchButton)
    }
}
