/*
 * Activity base class that, after the superclass handles each configuration change, reapplies the
 * screen density through RudenessScreenHelper using the application's design width.
 */
package com.prirolia.screen

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.support.v7.app.AppCompatActivity

import com.prirolia.BaseApplication

@SuppressLint("Registered")
open class AutoActivity : AppCompatActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        RudenessScreenHelper.resetDensity(this, BaseApplication.getDesignWidth())
    }
}
