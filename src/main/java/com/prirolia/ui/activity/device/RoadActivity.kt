/*
 * Lists the ways from the bean's power list and sends a control for a single way when its switch
 * flips. A rename opens EditActivity with request code 105; onActivityResult saves the new name
 * through PriroliaDBOperation and redraws. A ResultEvent of type 9 or 252 for the same sn replaces
 * the bean and redraws. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.prirolia.ui.activity.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.ui.activity.device.adapter.RoadAdapter
import com.prirolia.ui.activity.publics.EditActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The ways of a multi-way switch (types 1 to 3, extra "BaseBean"): each way switches on its own,
 * and a long press renames it. The names are kept in RoadNameTable_v, where voice control reads
 * them.
 */
class RoadActivity : BaseActivity() {

    /**
     * Replaced by each matching state event, so renames and the info screen use the latest bean.
     */
    private lateinit var baseBean: BaseBean

    private val adapter = RoadAdapter()

    private val publicControl = PublicControl()

    /** The way being renamed. */
    private var way = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.listener = object : RoadAdapter.OnItemListener {
            override fun onSwitch(v: View, bean: PowerBean, isChecked: Boolean) {
                // Only the switched way is sent; the list keeps every way until the state event.
                val power = baseBean.power
                // Switching way 2 on a three-way switch sends the power list [(2, on)] alone.
                baseBean.power = listOf(PowerBean(bean.way, isChecked))
                publicControl.control(baseBean)
                baseBean.power = power
            }

            override fun onOperation(v: View, bean: PowerBean) {
                // Kept for onActivityResult, which gets only the new name back, so one rename can
                // be in progress at a time.
                way = bean.way
                startActivityForResult(Intent(this@RoadActivity, EditActivity::class.java).putExtra("type", 105).putExtra("deviceName", bean.name), 105)
            }
        }
        show()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Lists the ways under their stored names.
     */
    private fun show() {
        val names = PriroliaDBOperation.getInstance().queryRoadNameList()
        // For each way, the last stored row with the same sn and way, compared as text, gives the
        // name, so a later save overrides an earlier one; with no match the name is null.
        baseBean.power?.forEach { p -> p.name = names.lastOrNull { it.sn == baseBean.sn && it.way == p.way.toString() }?.name }
        adapter.datas = baseBean.power
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        val bean = event.obj
        // Events for other devices, or with a non-bean object, are ignored.
        if ((event.type == 9 || event.type == 252) && bean is BaseBean && bean.sn == baseBean.sn) {
            baseBean = bean
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            // Stores the name under the device's sn, its number of ways and the way chosen at 415,
            // then redraws so the list shows it.
            PriroliaDBOperation.getInstance().saveRoadName(baseBean.sn, baseBean.power.size, way, data!!.getStringExtra("deviceName"))
            show()
        }
    }

    override fun onClick(view: View, id: Int) {
        // Passes the current bean, which may already be one replaced by a state event.
        if (id == R.id.txt) startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", baseBean))
    }
}
