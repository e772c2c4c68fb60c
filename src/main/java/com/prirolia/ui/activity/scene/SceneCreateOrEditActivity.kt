/*
 * Builds the set of actions for a scene. Stored devices of the four scene types fill the list from
 * a background query. An edited scene's current actions are loaded into actions, keyed by sn.
 * Tapping a row opens the heater or air dialog, and its callback replaces that device's entry.
 * Saving sends the name with every collected action and waits on the EventBus for event 53 or 255.
 * The model is registered in onCreate and unregistered in onDestroy. The bus subscription lives
 * only between onResume and onPause.
 */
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
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.dialog.scene.AirDialog
import com.prirolia.ui.dialog.scene.HeaterDialog
import com.prirolia.utils.SceneModelSetAirListener
import com.prirolia.utils.SceneModelSetHeaterListener
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// the devices whose action the scene dialogs set
private val TYPES = setOf(5, 10, 42, 23)

/**
 * Creates ("isCreate") or edits the "SceneBean" scene: its name, and the action of each air
 * conditioner (5/10/42) or heater (23) set through the scene dialogs, an edited scene starting from
 * its stored ones; save sends them and closes on the new scene list.
 */
class SceneCreateOrEditActivity : BaseActivity() {

    private var sceneBean: SceneBean? = null
    // This list is filled on the UI thread only after the database query returns. Until then it is
    // empty, so no row can be clicked.
    private var devices: List<BaseBean> = listOf()
    // Configured actions by device sn
    private val actions = LinkedHashMap<String, BaseBean>()
    private lateinit var listView: ListView
    // Set just before saveScene and cleared by the first matching result. Event 53 or 255 only
    // acts after this screen's own save.
    private var saving = false
    private val model = MainSceneModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_edit)
        val isCreate = intent.getBooleanExtra("isCreate", true)
        if (!isCreate) sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean?
        initTitle(getResString(if (isCreate) R.string.title_scene_create else R.string.title_scene_edit))
        initTxt(getResString(R.string.text_save))
        findViewById<EditText>(R.id.edit_name).setText(sceneBean?.name ?: "")
        listView = findViewById(R.id.listView)
        // A device that already has an action opens with its configured bean, not the stored one,
        // so the dialog starts from the scene's settings.
        listView.setOnItemClickListener { _, _, position, _ -> setAction(actions[devices[position].sn] ?: devices[position]) }
        model.register()
        if (!isCreate) model.getListDevice(sceneBean?.id) { list ->
            list.filter { it.type in TYPES }.forEach { actions[it.sn] = it }
            refresh()
        }
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
                    .filter { it.type in TYPES }
            Tool_Utlis.runOnUIThread(Runnable {
                devices = list
                refresh()
            })
        }
    }

    private fun refresh() {
        // The adapter is rebuilt on each change. A device with an entry in actions gets a tick
        // prefix. An action whose sn matches no listed device is not shown, but save still sends
        // it.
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
        // Type 23 opens HeaterDialog, and 5, 10 and 42 open AirDialog. Each listener hands the set
        // bean back to li, which stores it under its sn and redraws.
        if (bean.type == 23) HeaterDialog(this, isNew, bean, SceneModelSetHeaterListener(bean, li)).show()
        else AirDialog(this, isNew, bean, SceneModelSetAirListener(bean, li)).show()
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) {
        // Results are ignored while no save is pending, and so is any type other than 53 and 255.
        if (!saving || (event.type != 53 && event.type != 255)) return
        saving = false
        Tool_Utlis.hideLoading(this)
        if (event.type == 53) finish()
        else Tool_Utlis.showToast(getString(R.string.tip_fail_code, event.obj as Int))
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        val name = findViewById<EditText>(R.id.edit_name).text.toString().trim()
        if (name.isEmpty()) {
            Tool_Utlis.showToast(getResString(R.string.tip_input_name))
            return
        }
        saving = true
        Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
        // When creating, the id is null. The actions are sent in the order they were first added
        // to the LinkedHashMap.
        PublicCmd.getInstance().saveScene(sceneBean?.id, name, ArrayList(actions.values))
    }
}
