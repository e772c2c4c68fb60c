package com.prirolia.ui.activity.home

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.sdk.event.ResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页基类
 */
abstract class BaseMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        onCreate()
        // Registered for the whole life, so a device added from a screen on top is still heard
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initListener(event: ResultEvent) {
        // 13 master device added, 15 slave device added
        if (event.type == 13 || event.type == 15) onAddDeviceSuccess()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onClick(view: View, id: Int) {
        onClick(id)
    }

    abstract fun getLayoutID(): Int

    /**
     * 初始化资源
     */
    abstract fun onCreate()

    abstract fun onClick(viewId: Int)

    /**
     * 添加设备成功
     */
    abstract fun onAddDeviceSuccess()
}
