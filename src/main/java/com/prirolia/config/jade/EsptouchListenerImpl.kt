package com.prirolia.config.jade

import android.app.Activity
import com.espressif.iot.esptouch.IEsptouchListener
import com.espressif.iot.esptouch.IEsptouchResult
import com.prirolia.sdk.tool.Tool_Log4Trace

/**
 * 配置回调
 * Reports each device that joined during the run (params: SSID, BSSID, password, count) to the
 * config listener, on the activity's UI thread.
 */
class EsptouchListenerImpl(private val task: JadeSafeGateWayOneKeyConfig.EsptouchAsyncTask4, params: Array<out ByteArray>,
                           taskResultCount: Int, private val activity: Activity?) : IEsptouchListener {

    override fun onEsptouchResultAdded(result: IEsptouchResult) {
        Tool_Log4Trace.showError("配置成功：" + result.bssid)
        val report = Runnable { task.configListener?.configSuccess(result.bssid, result.inetAddress) }
        activity?.runOnUiThread(report) ?: report.run()
    }
}
