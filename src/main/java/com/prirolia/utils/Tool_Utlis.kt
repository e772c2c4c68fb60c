package com.prirolia.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

/**
 * App-wide helpers around the application context. Toasts and the loading dialog may be called
 * from any thread; they run on the main thread.
 */
@SuppressLint("StaticFieldLeak")
object Tool_Utlis {
    /** The application context, set in BaseApplication.onCreate. */
    lateinit var context: Context

    /** The reconnect flag; cleared on logout. */
    @JvmField
    var isAgainConnect = true

    private val handler = Handler(Looper.getMainLooper())
    private var loading: Dialog? = null

    @JvmStatic
    fun runOnUIThread(r: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run() else handler.post(r)
    }

    @JvmStatic
    fun runOnUIThread(r: Runnable, delayMillis: Long) {
        handler.postDelayed(r, delayMillis)
    }

    /** Drops every message still waiting on the main-thread handler. */
    @JvmStatic
    fun clearHanderMessage() {
        handler.removeCallbacksAndMessages(null)
    }

    @JvmStatic
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        runOnUIThread(Runnable { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() })
    }

    /** One modal loading dialog at a time; it needs an Activity to show on. */
    @JvmStatic
    fun showLoading(context: Context?, msg: String?) {
        runOnUIThread(Runnable {
            if (context !is Activity || context.isFinishing) return@Runnable
            loading?.dismiss()
            loading = ProgressDialog.show(context, null, msg, true, false)
        })
    }

    @JvmStatic
    fun hideLoading(context: Context?) {
        runOnUIThread(Runnable {
            if (loading?.isShowing == true) loading?.dismiss()
            loading = null
        })
    }

    @JvmStatic
    fun hideInputWindow(activity: Activity) {
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        val cm = (context ?: this.context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    @JvmStatic
    fun getVersionName(): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    @JvmStatic
    fun getResString(resId: Int): String = context.resources.getString(resId)
}
