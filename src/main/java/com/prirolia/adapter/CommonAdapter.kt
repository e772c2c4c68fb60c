/*
 * Binds NormalBean rows, each wrapping a BaseBean, to item_common views showing a DeviceIconUtil
 * icon and the device name. sort(true) shows each row's drag handle. Pressing the handle asks the
 * drag listener to start dragging that holder. While the drag runs, onMove lets the listener
 * reorder the data before the row moves on screen. Click and long-click callbacks get the row
 * view, its device and the holder's current adapter position.
 */
package com.prirolia.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.NormalBean
import com.prirolia.utils.DeviceIconUtil
import com.prirolia.view.recyclerviewItemTouch.AdapterCallBack
import com.prirolia.view.recyclerviewItemTouch.onStartDragListener

/**
 * Common (favourite) device rows. In sort mode each row shows a handle that starts a drag.
 */
class CommonAdapter(private val dragListener: onStartDragListener) : RecyclerView.Adapter<CommonAdapter.Holder>(), AdapterCallBack {

    // Kept by reference: the fragment swaps this same list in onSort, so the adapter never swaps it
    var datas: MutableList<NormalBean> = arrayListOf()
        set(value) {
            // Replacing the list rebinds every row.
            field = value
            notifyDataSetChanged()
        }

    /**
     * When true, every bound row shows its drag handle.
     */
    private var isSort = false
    private var listener: CallBackListener_basebean_position? = null
    private var longListener: CallBackListener_basebean_position? = null

    fun sort(isSort: Boolean) {
        this.isSort = isSort
        notifyDataSetChanged()
    }

    fun setOnItemListener(li: CallBackListener_basebean_position?) {
        listener = li
    }

    fun setOnItemLongListener(li: CallBackListener_basebean_position?) {
        longListener = li
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_common, parent, false))
    }

    override fun getItemCount(): Int = datas.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The server always fills the row's device
        val bean: BaseBean = datas[position].bean
        // The icon depends on sn, type, subtype, the online flag and the center flag.
        holder.img_icon.setImageResource(DeviceIconUtil.icon(bean.sn, bean.type, bean.subtype, bean.isOnline, bean.isIscenter))
        // A null name shows as two spaces rather than empty text.
        holder.txt_title.text = bean.name ?: "  "
        holder.txt_drag.visibility = if (isSort) View.VISIBLE else View.GONE
        // The drag starts on ACTION_DOWN, without waiting for a long press. Returning false leaves
        // the touch unconsumed, so the handle's normal touch handling still runs.
        holder.txt_drag.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) dragListener.onStarDrag(holder)
            false
        }
        // adapterPosition is read at click time rather than captured at bind time, so it stays
        // right after rows move; it is NO_POSITION (-1) while the row is being removed.
        holder.layout.setOnClickListener { listener?.callBack(it, bean, holder.adapterPosition) }
        holder.layout.setOnLongClickListener {
            longListener?.callBack(it, bean, holder.adapterPosition)
            // Returning true consumes the long click, so no plain click follows it.
            true
        }
    }

    override fun onMove(fromPosition: Int, toPosition: Int) {
        // The listener reorders the data first, then notifyItemMoved animates the row. For
        // example, dragging row 0 down past row 1 calls onMove(0, 1).
        dragListener.onSort(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Swipes are not used, so nothing is removed.
     */
    override fun onSwiped(position: Int) {
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var img_icon: ImageView = itemView.findViewById(R.id.img_icon)
        var txt_title: TextView = itemView.findViewById(R.id.txt_title)
        var txt_drag: TextView = itemView.findViewById(R.id.txt_drag)
    }
}
