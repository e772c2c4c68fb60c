/*
 * Final step of the version check: hides the loading indicator on the fragment's activity and,
 * only for a user-started check, toasts that this is the latest version.
 */
package com.prirolia.fragment

import com.prirolia.happ.R
import com.prirolia.utils.Tool_Utlis

internal class SettingsFragmentHideLoadingRunnable(private val task: SettingsFragmentDetectVersionTask, private val appId: String, private val versionCode: Int) : Runnable {
    override fun run() {
        Tool_Utlis.hideLoading(task.fragment.activity)
        if (task.isShowTip) {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_currently_the_latest_version))
        }
    }
}
