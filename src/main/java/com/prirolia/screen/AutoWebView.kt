package com.prirolia.screen

import android.content.Context
import android.webkit.WebView

import com.prirolia.BaseApplication

open class AutoWebView(context: Context) : WebView(context) {
    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        // The View constructor calls this, so density is reset during construction.
        RudenessScreenHelper.resetDensity(getContext(), BaseApplication.getDesignWidth())
    }
}
