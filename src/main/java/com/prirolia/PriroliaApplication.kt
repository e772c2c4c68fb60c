/*
 * Sets up the app process: after the base setup it logs the phone brand, installs the crash
 * handler, then initializes the iFlytek speech SDK, with its logging off, on a cached pool thread.
 */
package com.prirolia

import android.os.Build
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.CrashHandler

class PriroliaApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        Tool_Log4Trace.showError("手机品牌："+Build.BRAND)
        CrashHandler.getInstance().init(this)
        Tool_ThreadPool.getCachedThreadPool().execute({
            try{
                SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID")
                Setting.setShowLog(false)
            } catch (e:Exception) {

            }

        })

    }
}
