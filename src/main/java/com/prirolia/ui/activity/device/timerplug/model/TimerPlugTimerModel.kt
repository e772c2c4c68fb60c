package com.prirolia.ui.activity.device.timerplug.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.TimerPlugTimeBean
import com.prirolia.sdk.control.TimerPlugOrdinaryControl
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.utils.Tool_Utlis

/**
 * Saves or deletes one timer slot of a timer plug; the plug's next state report confirms it.
 */
class TimerPlugTimerModel : BaseDeviceModel() {

    private var listener: OnTimerPlugTimerSetListener? = null
    private lateinit var timer: TimerPlugTimeBean
    private val control = TimerPlugOrdinaryControl()
    // 1 saving, 2 deleting, 0 nothing sent
    @Volatile private var sent = 0

    fun setTimerPlugTimerSetListener(bean: BaseBean, timer: TimerPlugTimeBean, listener: OnTimerPlugTimerSetListener) {
        baseBean = bean
        this.timer = timer
        this.listener = listener
    }

    fun delTimer() {
        sent = 2
        control.deleteTimer(baseBean, timer.id)
    }

    /**
     * mode 3 off / 4 on at hour:minute; 5 off / 6 on for continueTime minutes from hour:minute. The
     * slot is saved enabled; the frame's period carries the mode and its mask the minutes.
     */
    fun saveTimer(hour: Int, minute: Int, mode: Int, continueTime: Int) {
        sent = 1
        control.setTimer(baseBean, true, timer.id, hour, minute, mode, if (mode == 5 || mode == 6) continueTime else 0)
    }

    override fun initListener(event: ResultEvent) {
        val bean = event.obj as? BaseBean ?: return
        if (event.type != 9 || bean.sn != baseBean?.sn || sent == 0) return
        val done = sent
        sent = 0
        Tool_Utlis.runOnUIThread(Runnable { if (done == 1) listener?.onSaveSuccess() else listener?.onDelSuccess() })
    }

    interface OnTimerPlugTimerSetListener {
        fun onSaveSuccess()
        fun onDelSuccess()
    }
}
