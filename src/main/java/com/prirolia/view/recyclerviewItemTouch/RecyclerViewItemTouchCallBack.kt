/*
 * Turns ItemTouchHelper events into AdapterCallBack calls. Rows may move only up or down, with no
 * swipe directions allowed. Drags begin only when code calls startDrag on the helper, because long
 * press is turned off. Each time a dragged row passes another row, the two adapter positions are
 * forwarded.
 */
package com.prirolia.view.recyclerviewItemTouch

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/** Vertical drag-to-reorder; drags are started by the adapter through onStartDragListener, not by long press. */
class RecyclerViewItemTouchCallBack(private val adapter: AdapterCallBack?) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper the move took place, even when no adapter was
        // given.
        adapter?.onMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter?.onSwiped(viewHolder.adapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean = false
}
