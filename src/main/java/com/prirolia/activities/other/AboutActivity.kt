/*
 * Shows the app name followed by a space and the version name from Tool_Utlis; a null version name
 * leaves the name and a trailing space.
 */
package com.prirolia.activities.other

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.utils.Tool_Utlis

/**
 * About us: the app name and its version.
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initTitle(getResString(R.string.title_about))
        findViewById<TextView>(R.id.txt_version).text = getResString(R.string.app_name) + " " + (Tool_Utlis.getVersionName() ?: "")
    }

    /**
     * This screen has no control that needs handling here.
     */
    override fun onClick(view: View, id: Int) {
    }
}
