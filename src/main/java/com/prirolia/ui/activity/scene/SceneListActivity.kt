/*
 * Shows one scene taken from the "SceneBean" extra. The model fetches the scene's devices by its
 * id, and each device becomes a row of its name plus the text built by action. The title-bar text
 * asks the server to run the scene. The model is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.prirolia.ui.activity.scene

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.prirolia.BaseActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.home.main.model.MainSceneModel
import com.prirolia.ui.dialog.scene.AirDialog.Companion.modes
import com.prirolia.ui.dialog.scene.AirDialog.Companion.speeds
import com.prirolia.utils.DeviceStateUtil
import com.prirolia.utils.Tool_Utlis

/**
 * One scene: its name as the title, its devices each with the action the scene sets, and a
 * title-bar action that runs it.
 */
class SceneListActivity : BaseActivity() {

    private lateinit var sceneBean: SceneBean
    private val model = MainSceneModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_list)
        sceneBean = intent.getSerializableExtra("SceneBean") as SceneBean
        initTitle(sceneBean.name ?: "")
        initTxt(getResString(R.string.scene_run))
        model.register()
        model.getListDevice(sceneBean.id) { list ->
            findViewById<ListView>(R.id.listView).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                    list.map { it.name + ": " + action(it) })
        }
    }

    override fun onDestroy() {
        model.unregister()
        super.onDestroy()
    }

    /**
     * On or off; a running air conditioner adds its temperature, mode and speed.
     */
    private fun action(bean: BaseBean): String {
        // Whether the device is on comes from the fastOn of the state that DeviceStateUtil derives
        // from the bean.
        val on = DeviceStateUtil.stateRefresh(bean).fastOn
        // The three air classes put temp, mode and speed at indexes 0, 1 and 2. Any other bean
        // gets null and shows only on or off.
        val air = when (bean) {
            is Air5Bean -> intArrayOf(bean.temp, bean.mode, bean.speed)
            is AirABean -> intArrayOf(bean.temp, bean.mode, bean.speed)
            is Air2ABean -> intArrayOf(bean.temp, bean.mode, bean.speed)
            else -> null
        }
        val text = getResString(if (on) R.string.o_open else R.string.o_close)
        if (!on || air == null) return text
        // Mode and speed are clamped into the label arrays, so an out-of-range value shows the
        // first or last label. For example, speed 7 with three speeds shows speeds[2].
        return "$text ${air[0]}°C ${getResString(modes[air[1].coerceIn(0, modes.size - 1)])} ${getResString(speeds[air[2].coerceIn(0, speeds.size - 1)])}"
    }

    override fun onClick(view: View, id: Int) {
        if (id != R.id.txt) return
        PublicCmd.getInstance().runScene(sceneBean.id)
        // The toast is shown right after the command is sent, without waiting for an answer.
        Tool_Utlis.showToast(getResString(R.string.tip_scene_run))
    }
}
