package com.prirolia.screen

import android.content.Context

object RudenessScreenHelper {
    /**
     * Sets xdpi so that the screen width is designWidth pt, the unit the layouts' pt sizes use.
     * Touches no instance state, so a View may call it from its constructor.
     */
    @JvmStatic
    fun resetDensity(context: Context, designWidth: Float) {
        val dm = context.resources.displayMetrics
        dm.xdpi = dm.widthPixels / designWidth * 72f
    }
}
