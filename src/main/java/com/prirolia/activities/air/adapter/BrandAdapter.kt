/*
 * Lists CodeBean items by name in a RecyclerView and reports a tap on an item's row layout to a
 * listener, passing the view, the position and the item.
 */
package com.prirolia.activities.air.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.sdk.bean.CodeBean

class BrandAdapter:RecyclerView.Adapter<BrandAdapter.Holder>()  {

    /**
     * Assigning a new list redraws every row. Changing the list in place does not notify the
     * adapter.
     */
    var datas:MutableList<CodeBean> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener : OnItemListener? = null

    interface OnItemListener {
        fun onClikItem(view: View?, position: Int, code:CodeBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val itemView  =  LayoutInflater.from(parent.context).inflate(R.layout.item_air_brand,parent,false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        val code = datas[position]
        holder.txt_brand.text = code.name

        // The position and item are captured at bind time, so the listener gets the values from
        // this holder's last bind. With no listener set, a tap does nothing.
        holder.layout.setOnClickListener {
            listener?.onClikItem(it,position,code)

        }
    }

    override fun getItemCount() = datas.size

    fun setOnItemlistener(li:OnItemListener){
        listener = li
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txt_brand:TextView = itemView.findViewById(R.id.txt_brand)
        val layout : LinearLayout = itemView.findViewById(R.id.layout)
    }
}
