package com.prirolia.view.recyclerviewItemTouch

import android.support.v7.widget.RecyclerView

/** Implemented by the fragment of a sortable list: starts a row's drag and keeps its list in drag order. */
interface onStartDragListener {
    fun onStarDrag(viewHolder: RecyclerView.ViewHolder?)

    fun onSort(fromPosition: Int, toPosition: Int)
}
