package com.prirolia

import android.app.Application
import com.prirolia.screen.RudenessScreenHelper
import com.prirolia.utils.Tool_Utlis

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Instance = this
        // Fragments read strings through Tool_Utlis while they are constructed, so it is set first.
        Tool_Utlis.context = this
        RudenessScreenHelper.resetDensity(this, getDesignWidth())
    }

    companion object {
        lateinit var Instance: BaseApplication

        /** Width of the design draft, in pt. */
        @JvmStatic
        fun getDesignWidth(): Float = 750f
    }
}
