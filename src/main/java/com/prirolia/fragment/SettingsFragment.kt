/*
 * Settings screen: once the activity exists, it wires eight rows to one click handler, shows the
 * app version name and starts a silent version check on a cached thread pool. onClick dispatches
 * by view id to other activities, a config-type dialog, a logout confirmation or a manual version
 * check. The config-type choice is resolved on a background thread after reading the current
 * user's room list. Password and info edits pass through verificationCode, which may ask for
 * main-account verification before running the action.
 */
package com.prirolia.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.login.LoginActivity
import com.prirolia.activities.other.AboutActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.screen.AutoFragment
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.add.ScanCodeActivity
import com.prirolia.ui.activity.set.add.guide.GuideConfigGateWayActivity
import com.prirolia.ui.activity.set.backup_sn.BackupSNActivity
import com.prirolia.ui.activity.set.help.HelpActivity
import com.prirolia.ui.activity.set.user.ModifyInfodActivity
import com.prirolia.ui.activity.set.user.ModifyPasswordActivity
import com.prirolia.ui.dialog.DialogWithMainAccountVerification
import com.prirolia.ui.dialog.DialogWithSelectConfig
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class SettingsFragment : AutoFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_setting, container, false)
    }

    /**
     * Both steps need the inflated view, so they run here and not in onCreateView; view!! throws
     * if the view is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initVersion()
    }

    /**
     * All eight rows share this fragment as listener, so onClick tells them apart only by view id.
     */
    private fun initView() {
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_config_device).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_backup_sn).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_modify_pwd).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_modify_info).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_common_problem).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_about_us).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_version_update).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.prirolia.main.R.id.layout_exit).setOnClickListener(this)
    }

    /**
     * The label is filled at once, then detectVersion(false) checks in the background without the
     * "latest version" toast.
     */
    private fun initVersion() {
        val txt_version = view!!.findViewById<TextView>(com.prirolia.main.R.id.txt_version)
        // The safe call skips the assignment if the layout has no txt_version.
        txt_version?.text = Tool_Utlis.getVersionName()
        detectVersion(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_config_device -> {
                // The dialog reports the picked option as an Int, and the room query runs on a
                // pool thread, off the UI thread.
                val listener = object : SimpleOnCallBackListener() {
                    override fun callBack(result: Int) {
                        Tool_ThreadPool.getCachedThreadPool().execute {
                            var db_roomList = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName())
                            // A null or empty room list stops here with a toast, so the 99 branch
                            // can read element 0.
                            if (db_roomList == null || db_roomList.size == 0) {
                                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_room_not_exist));
                                return@execute
                            }
                            db_roomList.addAll(db_roomList)
                            // Results 0 to 3 open GuideConfigGateWayActivity: even results send
                            // ConfigMode 1 and odd ones 0, while 0 and 1 use GateWay and 2 and 3
                            // use SafeGateWay. For example, 3 gives ConfigMode 0 with SafeGateWay.
                            // 99 opens ScanCodeActivity with the first room, and any other value
                            // does nothing.
                            when (result) {
                                0 ->
                                    startActivity(Intent(activity, GuideConfigGateWayActivity::class.java).putExtra("ConfigMode", 1).putExtra("configType", "GateWay"))
                                1 ->
                                    startActivity(Intent(activity, GuideConfigGateWayActivity::class.java).putExtra("ConfigMode", 0).putExtra("configType", "GateWay"))
                                2 ->
                                    startActivity(Intent(activity, GuideConfigGateWayActivity::class.java).putExtra("ConfigMode", 1).putExtra("configType", "SafeGateWay"))
                                3 ->
                                    startActivity(Intent(activity, GuideConfigGateWayActivity::class.java).putExtra("ConfigMode", 0).putExtra("configType", "SafeGateWay"))
                                99 ->
                                    startActivity(Intent(activity, ScanCodeActivity::class.java).putExtra("OPType", "none").putExtra("Roombean", db_roomList.get(0)))
                                else -> {
                                }
                            }
                        }
                    }
                }
                // activity!! throws if the fragment is not attached when the row is tapped.
                val dialogWithSelectConfig = DialogWithSelectConfig(activity!!, listener)
                dialogWithSelectConfig.show()
                // This lets the back key cancel the dialog without making a choice.
                dialogWithSelectConfig.setCancelable(true)
            }
            R.id.layout_backup_sn -> startActivity(Intent(activity, BackupSNActivity::class.java))
            // Both account edits are gated: the lambda runs either at once or after main-account
            // verification succeeds.
            R.id.layout_modify_pwd -> verificationCode {
                startActivity(Intent(activity, ModifyPasswordActivity::class.java))
            }
            R.id.layout_modify_info -> verificationCode {
                startActivity(Intent(activity, ModifyInfodActivity::class.java))
            }
            R.id.layout_about_us -> startActivity(Intent(activity, AboutActivity::class.java))
            R.id.layout_common_problem -> startActivity(Intent(activity, HelpActivity::class.java).putExtra("type", 1))
            // The loading indicator is shown only for this manual check;
            // SettingsFragmentHideLoadingRunnable hides it and, because isShowTip is true, toasts.
            R.id.layout_version_update -> {
                Tool_Utlis.showLoading(activity, Tool_Utlis.getResString(R.string.o_checking))
                detectVersion(true)
            }
            R.id.layout_exit -> {
                val dialog = DialogWithTip(activity!!)
                dialog.show()
                dialog.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_exit_this_account_number))
                // Only a callback result of 1 logs out; any other result leaves the account signed
                // in.
                dialog.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel), Tool_Utlis.context.resources.getString(R.string.o_confirm), object : SimpleOnCallBackListener() {
                    override fun callBack(result: Int) {
                        if (result == 1) {
                            // The reconnect flag and the saved login state are cleared before
                            // PublicServer exits. LoginActivity is then started and the host
                            // activity is finished, so the back key does not return here.
                            Tool_Utlis.isAgainConnect = false
                            Tool_SharePreference.setLogin(false)
                            PublicServer.getInstance().exit()
                            startActivity(Intent(activity, LoginActivity::class.java))
                            activity?.finish()
                        }
                    }
                })
            }
        }
    }

    /**
     * Collects the stored verification-code accounts that equal the current user name; only
     * whether the list is empty matters below.
     */
    private fun verificationCode(function: () -> Unit) {
        val accounts = ArrayList<String>()
        OverLayerVerificationCode.getVerificationCodeAccount().forEach({
            if (it == Tool_SharePreference.getUserName()) {
                accounts.add(it)
            }
        })

        // Verification is required only when the current user is in that list and ConfigPlatfrom's
        // suffix and host both equal fixed values; otherwise the action runs immediately.
        if (accounts.isNotEmpty() && ConfigPlatfrom.suffix == "20000" && ConfigPlatfrom.host == "203.0.113.10") {
            //主账号密码验证。
            val dialog = DialogWithMainAccountVerification(activity!!)
            dialog.show()
            dialog.setListener(object : DialogWithMainAccountVerification.CallbackListener {
                // The action runs only from this callback, and the dialog is dismissed after it.
                override fun onCallback() {
                    function.invoke()
                    dialog.dismiss()
                }
            })
            return

        } else {
            function.invoke()
        }
    }


    /**
     * 检查版本
     */
    private fun detectVersion(isShowTip: Boolean) {
        // The fragment and the flag go into the task, which SettingsFragmentHideLoadingRunnable
        // later reads as task.fragment and task.isShowTip.
        Tool_ThreadPool.getCachedThreadPool().execute(SettingsFragmentDetectVersionTask(this, isShowTip))
    }
}
