package com.prirolia.ui.activity.home.main.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

/**
 * The scene tab: the scene list from the server (kept in the local store), its order, deleting and
 * running scenes.
 */
class MainSceneModel : BaseDeviceModel() {

    private var listener: OnSceneListener? = null
    // true: the next getListDevice runs the scene
    private var control = false
    // the answer (event type) a request of this model waits for
    @Volatile private var waiting = 0
    // who asked for a scene's devices
    private var devicesListener: ((MutableList<BaseBean>) -> Unit)? = null

    fun setSceneListener(listener: OnSceneListener) {
        this.listener = listener
        refresh()
    }

    fun refresh() {
        PublicCmd.getInstance().getSceneList()
    }

    fun setControl(flag: Boolean) {
        control = flag
    }

    /**
     * Runs the scene's device actions while control is set; otherwise hands the scene's devices, each
     * in the state the scene sets, to listener.
     */
    fun getListDevice(sceneId: String?, listener: ((MutableList<BaseBean>) -> Unit)? = null) {
        if (control) PublicCmd.getInstance().runScene(sceneId)
        else {
            devicesListener = listener
            PublicCmd.getInstance().getSceneDevices(sceneId)
        }
    }

    fun deleteScene(sceneId: String?) {
        waiting = 61
        PublicCmd.getInstance().deleteScene(sceneId)
    }

    /**
     * Saves the order of the list.
     */
    fun save(list: MutableList<SceneBean>) {
        waiting = 53
        PublicCmd.getInstance().sortScene(ArrayList(list.map { it.id }))
    }

    override fun initListener(event: ResultEvent) {
        val mine = waiting == event.type
        if (mine) waiting = 0
        when (event.type) {
            53 -> {
                val list = event.obj as ArrayList<SceneBean>
                PriroliaDBOperation.getInstance().saveSceneList(Tool_SharePreference.getUserName(), Tool_SharePreference.getSuffix(), list)
                listener?.onDatas(list)
                if (mine) ui { listener?.onSaveResult() }
            }
            59 -> devicesListener?.invoke(event.obj as ArrayList<BaseBean>)
            61 -> {
                if (mine) ui { listener?.onDeleteResult() }
                refresh()
            }
            255 -> if (waiting != 0) {
                waiting = 0
                ui { listener?.onError() }
            }
        }
    }

    private fun ui(r: () -> Unit) = Tool_Utlis.runOnUIThread(Runnable { r() })

    interface OnSceneListener {
        fun onDatas(datas: MutableList<SceneBean>)
        fun onDeleteResult()
        fun onSaveResult()
        fun onModifyResult()
        fun onError()
    }
}
