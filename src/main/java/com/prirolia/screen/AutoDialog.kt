/*
 * Dialog base class that reapplies the design-width screen density when created.
 */
package com.prirolia.screen

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.prirolia.BaseApplication

open class AutoDialog : Dialog {

    /**
     * Theme 0 makes Dialog use the context's default dialog theme.
     */
    constructor(context: Context) : this(context, 0)


    constructor(context: Context, res: Int) : super(context, res)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RudenessScreenHelper.resetDensity(context, BaseApplication.getDesignWidth())
    }
}
