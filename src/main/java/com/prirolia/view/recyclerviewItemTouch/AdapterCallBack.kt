package com.prirolia.view.recyclerviewItemTouch

/** Implemented by the sortable list adapters; told each step of a drag and each swipe. */
interface AdapterCallBack {
    fun onMove(fromPosition: Int, toPosition: Int)

    fun onSwiped(position: Int)
}
