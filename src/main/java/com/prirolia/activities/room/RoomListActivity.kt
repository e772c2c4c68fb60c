/*
 * Loads the current user's room names from the local store on a pooled thread and fills a plain
 * text list on the UI thread. Tapping a row finishes with RESULT_OK and the row's position in the
 * "position" extra.
 */
package com.prirolia.activities.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * Lists the rooms in the home pager's order and returns the picked index as "position".
 */
class RoomListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_list)
        initTitle(getResString(R.string.title_room_list))
        val listView = findViewById<ListView>(R.id.listView)
        // The position is the index in queryRoomList's result, which is in rowid order.
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("position", position))
            finish()
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            // The store is read off the main thread; a null result becomes an empty list.
            val names = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())?.map { it.roomName } ?: listOf()
            Tool_Utlis.runOnUIThread(Runnable {
                listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
            })
        }
    }

    override fun onClick(view: View, id: Int) {
    }
}
