/*
 * Abstract login screen that subclasses complete by supplying the layout, server host and port,
 * suffix, remember flag, file name and default room name. While resumed it listens on EventBus for
 * ResultEvent objects and hands each to LoginModel by numeric type, so a login runs in stages:
 * login() connects and shows loading, later events pick the login call, and a scene-list event
 * ends it. The isLogin flag and the username and password fields carry state between these stages.
 * Saved users are read from the database on a pool thread and filed into an owner list or a tenant
 * list for the dropdown.
 */
package com.prirolia.ui.activity.login

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.prirolia.BaseActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.LoginListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.UserBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.login.adapter.LoginAdapter
import com.prirolia.ui.activity.login.model.LoginModel
import com.prirolia.utils.Tool_Permission
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录界面控制基类
 */
abstract class BaseLoginActivity : BaseActivity() {
    /**
     * 主线程标识
     */
    private var handler: Handler? = null
        get() {
            // Creates the main-looper Handler on first access, so handler?. calls never find it
            // null.
            if (field == null) field = Handler(Looper.getMainLooper())
            return field
        }
    //记录弹窗状态
    private var isLogin: Boolean = false
    //记录当前是否记住密码
    private var isremember: Boolean = false
    //当前用户列表选择弹窗适配器
    internal var loginAdapter: LoginAdapter? = null
    /**
     * Stays null until setOnLoginListener runs; the subclass must set it inside onCreate() for
     * initCurrent to fill the fields.
     */
    private var loginListener: LoginListener? = null
    //当前登录的模式，0-业主，1-租客
    internal var currentLoginModel: Int = 0
    /**
     * 处理返回数据的对象
     */
    private var model: LoginModel? = null
        get() {
            // Creates LoginModel lazily on first read, so model?. calls always reach an instance.
            if (field == null) field = LoginModel()
            return field
        }
    //记录用户名
    private var username: String = ""
    //记录密码
    private var password: String = ""
    /**
     * 业主用户列表
     */
    internal var userList: MutableList<UserBean> = ArrayList()
    /**
     * 租客用户列表
     */
    internal var tenantList: MutableList<UserBean> = ArrayList()
    /**
     * Order matters: onCreate() runs before initCurrent, so the subclass can set views and the
     * listener before saved credentials are pushed to them. initUserRecord comes last and only
     * starts a background read.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBarState()
        setContentView(getLayoutID())
        onCreate()
        init()
        initCurrent(getLoginModel())
        initUserRecord()
    }

    protected override fun onResume() {
        super.onResume()
        // Registers here and unregisters in onPause, so events posted while the screen is paused
        // are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onClick(view: View, id: Int) {
        onClick(id)
    }

    /**
     * Runs on the main thread. Each branch casts event.obj without checking, so an event whose
     * payload has another type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        when (event.type) {
            53 -> {
                model?.sceneListResult(event.obj as ArrayList<SceneBean>)
                // A scene list ends the screen only while a login is in progress. Leaving the
                // screen waits 300 ms, and closeDialogOrMsg cancels that if it runs first.
                if (isLogin) handler?.postDelayed({
                    closeDialogOrMsg()
                    onJumpMain()
                    finish()
                }, 300)
            }
            5 -> model?.deviceListResult(event.obj as MutableList<BaseBean>)
            1 -> {
                // Only mode 1 takes the tenant call; any other mode value takes the owner path.
                if (currentLoginModel != 1) model?.loginFront(username, password, getSuffix())
                else model?.loginTenantFront(username, password, getSuffix())
            }
            3 -> model?.loginResult(getHost(), getPort(), username, password, getSuffix(), getRemember(), getFileName(), event.obj as UserBean)
            255 -> errorResult(event.obj as Int)
            105 -> {
                val list = event.obj as MutableList<RoomBean>
                // An empty room list is passed with flags false, true and the subclass default
                // room name. A non-empty list is passed with true, false and "".
                if (list.size == 0)
                    model?.roomListResult(list, false, true, getDefaultRoomName())
                else
                    model?.roomListResult(list, true, false, "")
            }
            106 -> model?.addRoomResult(event.obj as RoomBean)
            103 -> model?.additionalInfoResult(event.obj as AdditionalInfoBean)
        }
    }

    /**
     * 授权
     */
    private fun init() {
        Tool_Utlis.hideInputWindow(this)
        // The callback is empty, so this screen does not act on the permission result.
        Tool_Permission().checkPermission(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), Tool_Permission.CallBackListener { })
    }

    /**
     * 初始化用户
     * @param loginModel
     *  * 0-业主
     *  * 1租客
     */
    protected fun initCurrent(loginModel: Int) {
        this.currentLoginModel = loginModel
        username = Tool_SharePreference.getUserName()
        // An empty saved name and the literal "no_value" both count as no saved user, and every
        // field is cleared.
        if (TextUtils.isEmpty(username) || "no_value" == username) {
            username = ""
            password = ""
            isremember = false
            loginListener?.onUserName("")
            loginListener?.onPassword("")
            loginListener?.onRemember(false)
        } else {
            isremember = Tool_SharePreference.isRemember()
            if (loginModel != 1) {
                // The password is restored only when remember is set. Owner mode reads getPassWord
                // and tenant mode reads getTenantPassWord, while both use the same saved username.
                if (isremember) run {
                    password = Tool_SharePreference.getPassWord()
                    loginListener?.onUserName(username)
                    loginListener?.onPassword(password)
                    loginListener?.onRemember(true)
                } else run {
                    loginListener?.onUserName(username)
                    loginListener?.onPassword("")
                    loginListener?.onRemember(false)
                }
            } else {
                if (isremember) run {
                    password = Tool_SharePreference.getTenantPassWord()
                    loginListener?.onUserName(username)
                    loginListener?.onPassword(password)
                    loginListener?.onRemember(true)
                } else run {
                    loginListener?.onUserName(username)
                    loginListener?.onPassword("")
                    loginListener?.onRemember(false)
                }
            }
        }
    }

    /**
     * 初始化用户列表
     */
    private fun initUserRecord() {
        // The database query runs off the UI thread; the lists are assigned or filled only inside
        // runOnUiThread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            synchronized("BaseLoginActivity-lock") {
                // Read here; the lists, which the screen reads and removes from, change only on the
                // UI thread.
                val list = PriroliaDBOperation.getInstance().queryUesrList() ?: ArrayList()
                runOnUiThread {
                    // In owner mode userList becomes the whole query result. In tenant mode a
                    // record goes to tenantList only if its password is empty and its
                    // tenantPassword is not. For example, password "" with tenantPassword "abc"
                    // goes to tenantList, and a record with both set goes to userList.
                    if (currentLoginModel != 1) {
                        userList = list
                    } else {
                        userList.clear()
                        tenantList.clear()
                        for (i in list.indices) {
                            val bean = list[i]
                            val pwd = bean.password
                            val tenantPwd = bean.tenantPassword
                            if (TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(tenantPwd)) {
                                tenantList.add(bean)
                            } else {
                                userList.add(bean)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 登录
     * @param name 用户名
     * @param pwd 密码
     */
    protected fun login(name: String, pwd: String) {
        // The fields are stored before validation, so a rejected attempt still replaces the
        // previous values.
        username = name
        password = pwd
        if (TextUtils.isEmpty(username)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_username))
            return
        }
        if (TextUtils.isEmpty(password)) {
            Tool_Utlis.showToast(resources.getString(R.string.o_tip_input_password))
            return
        }
        // Only the connection starts here. The mode-specific login call waits for an event of type
        // 1, and isLogin lets the later scene event close the screen.
        PublicServer.getInstance().connect(getHost(), getPort(), "")
        Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        isLogin = true
    }

    /**
     * 失败结果
     */
    private fun errorResult(sub: Int) {
        // Three codes map to toast messages and any other code is only logged. Every path closes
        // the loading dialog and resets isLogin.
        when (sub) {
            623 -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_not_exist))
            109 -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_wrong_password))
            7 -> Tool_Utlis.showToast(getResString(R.string.o_tip_username_or_password_is_incorrect))
            else -> Tool_Log4Trace.showError("Error:" + sub)
        }
        closeDialogOrMsg()
    }

    /**
     * 登录错误结果
     */
    private fun loginError() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_username_login_failed_againt))
        closeDialogOrMsg()
    }

    /**
     * 拦截系统返回按键
     */
    public override fun onBackPressed() {
        // A back press during login only cancels the loading state and keeps the screen. Otherwise
        // the default back runs and finish() is called.
        if (isLogin) closeDialogOrMsg()
        else {
            super.onBackPressed()
            finish()
        }
    }

    protected override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    protected open override fun onDestroy() {
        // Clears pending callbacks and the loading dialog before the activity is torn down, so the
        // delayed jump cannot run after destroy.
        closeDialogOrMsg()
        super.onDestroy()
    }

    /**
     * 关闭loading并清除消息
     */
    private fun closeDialogOrMsg() {
        // Removing every callback also drops the delayed jump-to-main, so cancelling during the
        // 300 ms window keeps the user here.
        Tool_Utlis.clearHanderMessage()
        handler?.removeCallbacksAndMessages(null)
        Tool_Utlis.hideLoading(this)
        isLogin = false
    }

    protected fun setUserAdapter(img_more: ImageView, img_clear: ImageView, recyclerView: RecyclerView, edit: EditText, pwd: EditText) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        loginAdapter = LoginAdapter()
        // The adapter was just constructed, so this null check always passes.
        if (loginAdapter != null) loginAdapter!!.setOnItemListener(object : LoginAdapter.onItemListener {
            override fun onDelete(userbean: UserBean, position: Int) {
                recyclerView.visibility = View.GONE
                // The position is applied to the list for the current mode, so the adapter must
                // show that same list. The database row is deleted by username on a pool thread.
                if (currentLoginModel != 1) userList.removeAt(position) else tenantList.removeAt(position)
                Tool_ThreadPool.getCachedThreadPool().execute { PriroliaDBOperation.getInstance().delUser(userbean.username) }
            }

            override fun onSelector(userbean: UserBean) {
                username = userbean.username
                // A tenant record keeps its password as tenantPassword. A null or empty stored
                // password becomes "".
                val stored = if (currentLoginModel != 1) userbean.password else userbean.tenantPassword
                password = if (TextUtils.isEmpty(stored)) "" else stored
                loginListener?.onUserName(username)
                loginListener?.onPassword(password)
                recyclerView.visibility = View.GONE
            }

        })
        recyclerView.adapter = loginAdapter
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                recyclerView.visibility = View.GONE
            }
        })
        pwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                recyclerView.visibility = View.GONE
                // The clear icon shows only while the password field has text.
                img_clear.visibility = if (TextUtils.isEmpty(pwd.text)) View.GONE else View.VISIBLE
            }
        })
        img_clear.setOnClickListener { pwd.setText("") }
        img_more.setOnClickListener {
            // Toggles the dropdown and refreshes the adapter each time it is toggled.
            recyclerView.visibility = if (recyclerView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            loginAdapter?.notifyDataSetChanged()
        }
    }

    protected fun setOnLoginListener(ls: LoginListener) {
        this.loginListener = ls
    }

    /**
     * 状态栏设置
     */
    abstract fun onBarState()

    /**
     * 当前登录模式
     * @return  * 0-业主
     *          * 1-租客
     */
    abstract fun getLoginModel(): Int

    /**
     * 初始化资源
     */
    abstract fun onCreate()

    /**
     * 服务器地址
     */
    abstract fun getHost(): String

    /**
     * 服务器端口号
     */
    abstract fun getPort(): Int

    /**
     * 后缀操作
     */
    abstract fun getSuffix(): String

    /**
     * 获取配置表文件
     */
    abstract fun getFileName(): String

    /**
     * 是否记住密码
     */
    abstract fun getRemember(): Boolean

    /**
     * 获得默认房间名称
     */
    abstract fun getDefaultRoomName(): String

    /**
     * 获取布局id
     */
    abstract fun getLayoutID(): Int

    /**
     * Receives the view id from onClick(view, id).
     */
    abstract fun onClick(id: Int)

    /**
     * 激活登录时调用
     */
    abstract fun onLogin()

    /**
     * Called on the main thread after a scene list arrives during login; finish() follows right
     * after it.
     */
    abstract fun onJumpMain()

}
