/*
 * Shows help by the "type" extra, which defaults to 1 when absent. Only type 1 sets a title and
 * text, and clicks do nothing.
 */
package com.prirolia.ui.activity.set.help

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.happ.R

/**
 * Help text for the given "type"; 1 is the common problems.
 */
class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Any other type leaves the layout's own title and text.
        if (intent.getIntExtra("type", 1) == 1) {
            initTitle(getResString(R.string.title_common_problem))
            findViewById<TextView>(R.id.txt_content).text = getResString(R.string.help_common_problem)
        }
    }

    override fun onClick(view: View, id: Int) {
    }
}
