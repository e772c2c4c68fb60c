/*
 * A RecyclerView adapter that shows each device's name and SN from list. Tapping a row starts
 * ManagementSetActivity with that device as the "BaseBean" extra.
 */
package com.prirolia.ui.activity.set.management.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.set.management.ManagementSetActivity

/**
 * Devices whose management password can be set; a row opens ManagementSetActivity.
 */
class ManagementListAdapter : RecyclerView.Adapter<ManagementListAdapter.Holder>() {

    var list: List<BaseBean> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_management, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        holder.txt_name.text = bean.name
        holder.txt_sn.text = "SN:" + bean.sn
        // The listener is set again on each bind, so a reused holder opens the device at its
        // current position.
        holder.itemView.setOnClickListener {
            it.context.startActivity(Intent(it.context, ManagementSetActivity::class.java).putExtra("BaseBean", bean))
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused across binds.
         */
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
        var txt_sn: TextView = itemView.findViewById(R.id.txt_sn)
    }
}
