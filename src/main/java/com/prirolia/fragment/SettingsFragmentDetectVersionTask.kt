package com.prirolia.fragment

import com.prirolia.utils.Tool_Utlis

/**
 * Version check. The app has no update source, so the installed version is the latest it knows
 * of: the loading dialog is hidden and, when asked for, the latest-version tip shown.
 */
internal class SettingsFragmentDetectVersionTask(val fragment: SettingsFragment, val isShowTip: Boolean) : Runnable {
    override fun run() {
        val context = Tool_Utlis.context
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        Tool_Utlis.runOnUIThread(SettingsFragmentHideLoadingRunnable(this, context.packageName, versionCode))
    }
}
