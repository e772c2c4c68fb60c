package com.prirolia.ui.activity.home.main.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.NormalBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.Tool_Utlis

/**
 * The common (favourites) tab: the list lives on the server and is fetched again after each change.
 */
class MainCommonModel : BaseDeviceModel() {

    private var listener: OnCommonListener? = null
    // the answer (event type) a request of this model waits for
    @Volatile private var waiting = 0

    fun setCommonListener(listener: OnCommonListener) {
        this.listener = listener
        refresh()
    }

    fun refresh() {
        PublicCmd.getInstance().getCommonList()
    }

    /**
     * Saves the order of the list.
     */
    fun save(list: ArrayList<NormalBean>) {
        waiting = 95
        PublicCmd.getInstance().sortCommon(ArrayList(list.map { it.sn }))
    }

    fun delete(sn: String?, position: Int) {
        waiting = 47
        PublicCmd.getInstance().deleteCommon(sn)
    }

    fun modityDeviceName(bean: BaseBean?, name: String) {
        waiting = 19
        PublicCmd.getInstance().modifyDeviceName(bean?.sn, name)
    }

    override fun initListener(event: ResultEvent) {
        // a failed rename closes the loading dialog the fragment opened
        if (event.type == 255 && waiting == 19) ui { Tool_Utlis.hideLoading(null) }
        val mine = waiting == event.type
        if (mine || event.type == 255) waiting = 0
        when (event.type) {
            95 -> {
                listener?.onDatas(event.obj as ArrayList<NormalBean>)
                if (mine) ui { listener?.onModityResult() }
            }
            47 -> if (mine) ui { listener?.onDeleteResult() }
            19 -> if (mine) ui { listener?.onModityResult() }
        }
        // a device of the list may have changed
        if (event.type in intArrayOf(17, 19, 37, 45, 47)) refresh()
    }

    private fun ui(r: () -> Unit) = Tool_Utlis.runOnUIThread(Runnable { r() })

    interface OnCommonListener {
        fun onDatas(datas: ArrayList<NormalBean>)
        fun onDeleteResult()
        fun onModityResult()
    }
}
