/*
 * Binds SceneBean rows to item_scene views showing the scene name. Outside sort mode each row
 * shows a run control whose taps go to the switch listener. sort(true) hides that control and
 * shows a drag handle instead. Pressing the handle asks the drag listener to start dragging the
 * holder. onMove lets the listener reorder the data before the row moves on screen. The click,
 * long-click and run callbacks each get the view, the scene and the holder's current adapter
 * position.
 */
package com.prirolia.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_scenebean_position
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.view.recyclerviewItemTouch.AdapterCallBack
import com.prirolia.view.recyclerviewItemTouch.onStartDragListener

/**
 * Scene rows with a run control; in sort mode the run control gives way to a drag handle.
 */
class SceneAdapter(private val dragListener: onStartDragListener) : RecyclerView.Adapter<SceneAdapter.Holder>(), AdapterCallBack {

    // Kept by reference: the fragment swaps this same list in onSort, so the adapter never swaps it
    private var datas: MutableList<SceneBean> = mutableListOf()
    private var isSort = false
    private var listener: CallBackListener_scenebean_position? = null
    private var longListener: CallBackListener_scenebean_position? = null
    private var switchListener: CallBackListener_scenebean_position? = null

    fun setDatas(value: MutableList<SceneBean>) {
        // Stores the given list itself and rebinds every row.
        datas = value
        notifyDataSetChanged()
    }

    /**
     * Switching mode rebinds all rows so each swaps its run control and drag handle.
     */
    fun sort(isSort: Boolean) {
        this.isSort = isSort
        notifyDataSetChanged()
    }

    fun setOnItemListener(li: CallBackListener_scenebean_position?) {
        listener = li
    }

    fun setOnItemLongListener(li: CallBackListener_scenebean_position?) {
        longListener = li
    }

    fun setOnSwithlistener(li: CallBackListener_scenebean_position?) {
        switchListener = li
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_scene, parent, false))
    }

    override fun getItemCount(): Int = datas.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = datas[position]
        holder.txt_name.text = bean.name
        // Both visibilities are set on every bind because holders are reused across rows and
        // modes.
        holder.txt_drag.visibility = if (isSort) View.VISIBLE else View.GONE
        holder.txt_run.visibility = if (isSort) View.GONE else View.VISIBLE
        holder.txt_drag.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) dragListener.onStarDrag(holder)
            false
        }
        // The position is read at tap time, so it stays right after rows move; it can be
        // NO_POSITION (-1) during removal.
        holder.txt_run.setOnClickListener { switchListener?.callBack(it, bean, holder.adapterPosition) }
        holder.layout.setOnClickListener { listener?.callBack(it, bean, holder.adapterPosition) }
        holder.layout.setOnLongClickListener {
            longListener?.callBack(it, bean, holder.adapterPosition)
            // Consumes the long click so no plain click follows.
            true
        }
    }

    override fun onMove(fromPosition: Int, toPosition: Int) {
        // Order matters: the data is reordered before notifyItemMoved moves the row on screen.
        dragListener.onSort(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onSwiped(position: Int) {
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: LinearLayout = itemView.findViewById(R.id.layout)
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
        var txt_run: TextView = itemView.findViewById(R.id.txt_run)
        var txt_drag: TextView = itemView.findViewById(R.id.txt_drag)
    }
}
