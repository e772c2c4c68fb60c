/*
 * WebView that reapplies the design-width screen density each time its over-scroll mode is set,
 * which the View constructor itself does during creation.
 */
package com.prirolia.screen

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

import com.prirolia.BaseApplication

open class AutoWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        RudenessScreenHelper.resetDensity(getContext(), BaseApplication.getDesignWidth())
    }
}
