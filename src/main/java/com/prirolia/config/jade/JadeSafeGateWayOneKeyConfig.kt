/*
 * Runs an ESP-Touch round that sends a Wi-Fi network's SSID, BSSID and password to devices in the
 * background. start packs those values and the expected device count as byte arrays into an
 * EsptouchAsyncTask4. Its doInBackground unpacks them in the same order, builds an EsptouchTask
 * and blocks on executeForResults. onPostExecute then stops the round and calls configTimeOut when
 * the first result is not a success. stop interrupts the running ESP-Touch task and cancels the
 * AsyncTask.
 */
package com.prirolia.config.jade

import android.app.Activity
import android.net.wifi.WifiInfo
import android.os.AsyncTask
import com.espressif.iot.esptouch.EsptouchTask
import com.espressif.iot.esptouch.IEsptouchResult
import com.espressif.iot.esptouch.IEsptouchTask
import com.espressif.iot.esptouch.util.ByteUtil
import com.espressif.iot.esptouch.util.EspNetUtil
import com.prirolia.sdk.tool.Tool_Log4Trace
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress

/**
 * 一键配置
 */
class JadeSafeGateWayOneKeyConfig {
    private var mTask: EsptouchAsyncTask4? = null

    internal var listener: ConfigStateListener? = null

    fun setConfigListener(listener: ConfigStateListener) {
        this.listener = listener
    }

    /**
     * 开始配置
     * @param activity 实例
     * @param info main wifi info
     * @param bssid mian wifi bssid
     * @param password main wifi password
     * @param deviceCount count device
     */
    fun start(activity: Activity, info: WifiInfo, bssid: String, password: String, deviceCount: Int) {
        Tool_Log4Trace.showError("开始配置")
        mTask = EsptouchAsyncTask4(activity)
        // doInBackground reads the four arrays back by position, so the order must stay SSID,
        // BSSID, password, count; the count travels as decimal text, so 3 becomes the bytes of
        // "3".
        mTask?.execute(
            getOriginalSsidBytes(info),
            EspNetUtil.parseBssid2bytes(bssid),
            ByteUtil.getBytesByString(password),
            deviceCount.toString().toByteArray()
        )
    }

    /**
     * 停止配置
     */
    fun stop() {
        Tool_Log4Trace.showError("停止配置")
        mTask?.cancelEsptouch()
        mTask?.cancel(true)
    }

    /**
     * 反射获取SSID
     * @param wifiInfo wifi info
     */
    private fun getOriginalSsidBytes(wifiInfo: WifiInfo): ByteArray? {
        try {
            // Reads the SSID as raw octets through WifiInfo methods looked up by name rather than
            // as a string; if any of the four caught exceptions occurs, the method returns null
            // and that null is passed on as the SSID.
            val getWifiSsidMethod = wifiInfo::class.java.getMethod("getWifiSsid")
            getWifiSsidMethod.isAccessible = true
            val wifiSsid = getWifiSsidMethod.invoke(wifiInfo)
            val getOctetsMethod = wifiSsid::class.java.getMethod("getOctets")
            getOctetsMethod.isAccessible = true
            return getOctetsMethod.invoke(wifiSsid) as ByteArray
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return null
    }

    inner class EsptouchAsyncTask4(activity: Activity) : AsyncTask<ByteArray, Void, List<IEsptouchResult>>() {
        private val mActivity: WeakReference<Activity> = WeakReference(activity)
        var mEsptouchTask: IEsptouchTask? = null
        internal val configListener get() = listener
        private val mLock = Any()

        /**
         * 停止
         */
        internal fun cancelEsptouch() {
            mEsptouchTask?.interrupt()
            cancel(true)
        }

        override fun doInBackground(vararg params: ByteArray): List<IEsptouchResult>? {
            val activity = mActivity.get()
            // -1 is kept when the count bytes are empty; otherwise the text is parsed back, so "3"
            // yields 3, and non-numeric text throws NumberFormatException.
            var taskResultCount = -1
            // Only the setup of mEsptouchTask and its listener runs under mLock; the blocking
            // executeForResults call runs after the lock is released.
            synchronized(mLock) {
                val apSsid = params[0]
                val apBssid = params[1]
                val apPassword = params[2]
                val taskResultCountStr = params[3]
                taskResultCount = if (taskResultCountStr.isNotEmpty()) {
                    Integer.parseInt(String(taskResultCountStr))
                } else {
                    -1
                }
                mEsptouchTask = EsptouchTask(apSsid, apBssid, apPassword, null, activity)
                mEsptouchTask?.setEsptouchListener(EsptouchListenerImpl(this, params, taskResultCount, activity))//设置回调
            }
            // Blocks until the task returns its results; a null result becomes an empty list.
            return mEsptouchTask?.executeForResults(taskResultCount) ?: ArrayList()
        }

        /**
         * 配置结束
         */
        override fun onPostExecute(result: List<IEsptouchResult>) {
            // An empty result list returns early, before mTask is reset to null.
            if (result.isEmpty()) return
            val firstResult = result[0]
            // A cancelled round is not reported; otherwise the round is stopped and a failed first
            // result is reported through configTimeOut.
            if (!firstResult.isCancelled) {
                this@JadeSafeGateWayOneKeyConfig.stop()//停止配置
                if (!firstResult.isSuc) listener?.configTimeOut()
            }
            mTask = null
        }
    }

    interface ConfigStateListener {
        fun configSuccess(mac: String, address: InetAddress)

        fun configTimeOut()
    }

}
