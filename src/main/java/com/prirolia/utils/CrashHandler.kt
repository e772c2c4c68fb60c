/*
 * A single instance installed by init; it logs the thread name and full stack trace, then forwards
 * to the handler saved at init time.
 */
package com.prirolia.utils

import android.content.Context
import android.util.Log
import com.prirolia.sdk.tool.Tool_Log4Trace

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        // Saved before replacing it, so the forward goes to the earlier handler and not back here.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Tool_Log4Trace.showError("crash in " + t.name + ": " + Log.getStackTraceString(e))
        // With no earlier handler, nothing runs after the log.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance(): CrashHandler = instance
    }
}
