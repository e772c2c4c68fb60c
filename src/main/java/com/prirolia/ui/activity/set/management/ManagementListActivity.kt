/*
 * Lists the current user's stored records that have type 10 and subtype 2. The list comes from a
 * database query by the stored username. initView attaches a linear layout and the adapter to the
 * RecyclerView before initData hands the filtered list to that adapter. Clicks are ignored.
 */
package com.prirolia.ui.activity.set.management

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.ui.activity.set.management.adapter.ManagementListAdapter
import com.prirolia.utils.Tool_SharePreference
import kotlinx.android.synthetic.main.activity_management_list.*

class ManagementListActivity : BaseActivity() {
    var adapter = ManagementListAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_list)
        initView()
        initData()
    }

    private fun initData() {
        val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
        // A record must pass both filters. For example, a type 10 record with subtype 3 is
        // dropped.
        adapter.list = list.filter { it.type == 10 }.filter { it.subtype == 2 }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_management_set_password))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
    }


    override fun onClick(view: View, id: Int) {
    }

}
