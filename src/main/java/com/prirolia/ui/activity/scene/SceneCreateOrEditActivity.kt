package com.prirolia.ui.activity.scene

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.dialog.scene.AirDialog
import com.prirolia.ui.dialog.scene.HeaterDialog
import com.prirolia.utils.SceneModelSetAirListener
import com.prirolia.utils.SceneModelSetHeaterListener
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * Creates ("isCreate") or edits the "SceneBean" scene: its name, and the action of each air
 * conditioner (5/10/42) or heater (23) set through the scene dialogs.
 */
class SceneCreateOrEditActivity : BaseActivity() {

    private var sceneBean: SceneBean? = null
    private var devices: List<BaseBean> = listOf()
    // Configured actions by device sn
    private val actions = LinkedHashMap<String, BaseBean>()
    private lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_edit)
        val isCreate = intent.getBooleanExtra("isCreate", true)
        if (!isCreate) sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean?
        initTitle(getResString(if (isCreate) R.string.title_scene_create else R.string.title_scene_edit))
        findViewById<EditText>(R.id.edit_name).setText(sceneBean?.name ?: "")
        listView = findViewById(R.id.listView)
        listView.setOnItemClickListener { _, _, position, _ -> setAction(devices[position]) }
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
                    .filter { it.type == 5 || it.type == 10 || it.type == 42 || it.type == 23 }
            Tool_Utlis.runOnUIThread(Runnable {
                devices = list
                refresh()
            })
        }
    }

    private fun refresh() {
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                devices.map { if (actions.containsKey(it.sn)) "✓ " + it.name else it.name })
    }

    private fun setAction(bean: BaseBean) {
        val li = object : CallBackListener_basebean {
            override fun callBack(bean: BaseBean) {
                actions[bean.sn] = bean
                refresh()
            }
        }
        val isNew = !actions.containsKey(bean.sn)
        if (bean.type == 23) HeaterDialog(this, isNew, bean, SceneModelSetHeaterListener(bean, li)).show()
        else AirDialog(this, isNew, bean, SceneModelSetAirListener(bean, li)).show()
    }

    override fun onClick(view: View, id: Int) {
    }
}
