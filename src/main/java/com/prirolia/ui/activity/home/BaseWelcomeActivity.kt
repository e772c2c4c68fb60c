/*
 * Decides at start whether to log in again by itself or open the login page. With both the login
 * and remember flags stored, it connects to the server and feeds each answer event to LoginModel,
 * which steps the login forward until the scene list arrives and the main page opens. Otherwise it
 * waits one second and opens the login page. Every exit goes through jump, which acts at most once
 * and finishes this screen.
 */
package com.prirolia.ui.activity.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.ConfigPlatfrom
import com.prirolia.happ.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.ui.activity.login.model.LoginModel
import com.prirolia.utils.Tool_SharePreference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 启动页基类：记住密码且未退出的账号自动重新登录后进入主页，否则进入登录页
 */
abstract class BaseWelcomeActivity : BaseActivity() {

    /**
     * Main-looper handler for the one-second delayed jump; jump and onDestroy clear it so that
     * jump cannot fire late.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var model: LoginModel? = null
    /**
     * These three values are read from the preferences when the instance is built, before onCreate
     * runs. Mode 1 selects the tenant login and the tenant password.
     */
    private val username = Tool_SharePreference.getUserName()
    private val tenant = Tool_SharePreference.getMode() == 1
    private val password = if (tenant) Tool_SharePreference.getTenantPassWord() else Tool_SharePreference.getPassWord()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBarState()
        setContentView(getLayoutID())
        // Only this branch registers with EventBus, which is why onDestroy checks isRegistered
        // before unregistering.
        if (Tool_SharePreference.isLogin() && Tool_SharePreference.isRemember()) {
            model = LoginModel()
            EventBus.getDefault().register(this)
            // The connection result comes back as event 1, which starts the login request.
            PublicServer.getInstance().connect(getHost(), getPort(), "")
        } else {
            // Shows the welcome layout for 1000 ms, then opens the login page.
            handler.postDelayed({ jump(false) }, 1000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            1 -> if (tenant) model?.loginTenantFront(username, password, getSuffix()) else model?.loginFront(username, password, getSuffix())
            3 -> model?.loginResult(getHost(), getPort(), username, password, getSuffix(), true, ConfigPlatfrom.fileName, event.obj as UserBean)
            105 -> {
                val list = event.obj as MutableList<RoomBean>
                // An empty room list passes the first entry of o_room_name_array with the flags
                // (false, true). A non-empty one passes (true, false) and an empty name.
                if (list.size == 0)
                    model?.roomListResult(list, false, true, resources.getStringArray(R.array.o_room_name_array)[0])
                else
                    model?.roomListResult(list, true, false, "")
            }
            106 -> model?.addRoomResult(event.obj as RoomBean)
            103 -> model?.additionalInfoResult(event.obj as AdditionalInfoBean)
            5 -> model?.deviceListResult(event.obj as MutableList<BaseBean>)
            // The scene list is the last step of the login
            53 -> {
                model?.sceneListResult(event.obj as ArrayList<SceneBean>)
                jump(true)
            }
            // Not reachable or the login was refused
            255 -> jump(false)
        }
    }

    private fun jump(main: Boolean) {
        // Makes jump act once: for example, a 255 arriving after 53 has already jumped does
        // nothing.
        if (isFinishing) return
        // Cancels the pending one-second jump so the login page cannot open after the main page.
        handler.removeCallbacksAndMessages(null)
        if (main) onJumpMain() else onJumpLogin()
        // Finishing removes this screen, so Back does not return to it.
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {}

    /**
     * 状态栏设置
     */
    abstract fun onBarState()

    abstract fun getLayoutID(): Int

    /**
     * Host, port and suffix go to both the connect call and loginResult.
     */
    abstract fun getHost(): String

    abstract fun getPort(): Int

    abstract fun getSuffix(): String

    abstract fun onJumpMain()

    abstract fun onJumpLogin()
}
