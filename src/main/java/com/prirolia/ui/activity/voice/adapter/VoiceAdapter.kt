/*
 * Feeds a RecyclerView with VoiceBean entries, one item_voice row per entry. Assigning datas
 * replaces the whole list and redraws every row. Each bind shows one of the row's two text views,
 * chosen by the entry's type, and hides the other.
 */
package com.prirolia.ui.activity.voice.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.bean.VoiceBean
import com.prirolia.other.R

class VoiceAdapter : RecyclerView.Adapter<VoiceAdapter.Holder>() {

    /**
     * The setter swaps the list reference and calls notifyDataSetChanged. Adding to or removing
     * from the current list in place does not go through the setter, so it does not redraw.
     */
    var datas: MutableList<VoiceBean> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voice, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        // 类型 0 显示在左侧，其余显示在右侧
        if (bean.type == 0) {
            // Both branches set the visibility of both views because holders are recycled. Without
            // that, a row last bound for the other type would keep its old view visible.
            holder.txt_in.visibility = View.VISIBLE
            holder.txt_out.visibility = View.GONE
            holder.txt_in.text = bean.content
        } else {
            holder.txt_out.visibility = View.VISIBLE
            holder.txt_in.visibility = View.GONE
            holder.txt_out.text = bean.content
        }
    }

    override fun getItemCount(): Int = datas.size

    /**
     * Looks up the row's views once, when the row is inflated, so each bind reuses them instead of
     * searching the view tree.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout = itemView.findViewById(R.id.layout)
        var txt_out: TextView = itemView.findViewById(R.id.txt_out)
        var txt_in: TextView = itemView.findViewById(R.id.txt_in)
    }
}
