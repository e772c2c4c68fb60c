package com.prirolia.screen

import android.content.Context
import android.support.v4.app.Fragment

import com.prirolia.BaseApplication

open class AutoFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Before onCreateView, so the fragment's layout gets the design-width density.
        RudenessScreenHelper.resetDensity(context, BaseApplication.getDesignWidth())
    }
}
