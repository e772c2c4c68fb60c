package com.prirolia.view.GalleryRecyclerView

import android.view.View
import android.view.ViewGroup

/**
 * Sizes gallery cards so that the neighbouring cards show at the edges; pagePadding and
 * showLeftCardWidth are in dp.
 */
class CardAdapterHelper {

    fun onCreateViewHolder(parent: ViewGroup, pagePadding: Int, showLeftCardWidth: Int, itemView: View) {
        val lp = itemView.layoutParams
        lp.width = parent.width - dp(itemView, 2 * (pagePadding + showLeftCardWidth))
        itemView.layoutParams = lp
    }

    /** The first and last cards get an extra side margin, so they can be centred too. */
    fun onBindViewHolder(itemView: View, pagePadding: Int, showLeftCardWidth: Int, position: Int, itemCount: Int) {
        val padding = dp(itemView, pagePadding)
        itemView.setPadding(padding, 0, padding, 0)
        val edge = padding + dp(itemView, showLeftCardWidth)
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(if (position == 0) edge else 0, 0, if (position == itemCount - 1) edge else 0, 0)
        itemView.layoutParams = lp
    }

    private fun dp(view: View, dp: Int): Int = (dp * view.resources.displayMetrics.density + 0.5f).toInt()
}
