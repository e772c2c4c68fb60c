/*
 * Shows the set-password management screen: it inflates its layout and sets the title. onClick
 * leaves every click unhandled.
 */
package com.prirolia.ui.activity.set.management

import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R

class ManagementSetActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_set)
        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_management_set_password))
    }

    override fun onClick(view: View, id: Int) {
    }
}
