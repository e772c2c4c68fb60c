/*
 * Shows rooms as image cards with their names in a RecyclerView. CardAdapterHelper lays out each
 * card when it is created, and again on every bind with the card's position and the current item
 * count.
 */
package com.prirolia.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.view.GalleryRecyclerView.CardAdapterHelper

class RoomAddAdapter : RecyclerView.Adapter<RoomAddAdapter.Holder>() {

    val datas: MutableList<RoomBean> = mutableListOf()

    /**
     * Replaces all rooms and redraws every card.
     */
    fun setDatas(value: MutableList<RoomBean>) {
        datas.clear()
        datas.addAll(value)
        this.notifyDataSetChanged()

    }

    private val mCardAdapterHelper = CardAdapterHelper()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomAddAdapter.Holder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_room_add, parent, false)

        mCardAdapterHelper.onCreateViewHolder(parent,10,10,itemView)

        return Holder(itemView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Runs before the data bind on every bind, passing this card's position and the count of
        // rooms in datas.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, 10, 10, position, itemCount)

        val bean = datas[position]

        // Each room supplies its own image resource in resId.
        holder.image.setImageResource(bean.resId)
        holder.txt_name.text = bean.roomName
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView){

        var image: ImageView = itemView.findViewById(R.id.image)
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
    }
}
