/*
 * Holds the current device record and a shared PublicControl, and relays EventBus ResultEvents to
 * the overridable initListener. Reading baseBean while it is null queries the database on a helper
 * thread and blocks the reader until the query ends. register must be called before events are
 * delivered, and unregister stops delivery. onMessge runs on the main thread and sends a fixed set
 * of event types to a cached thread pool. Every other type runs initListener inline.
 */
package com.prirolia

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseDeviceModel {

    /**
     * 获取当前设备
     */
    private var base_temporary: BaseBean? = null

    //当前数据
    var baseBean: BaseBean? = null
        get() {
            // A null result leaves the field null, so the next read queries again. Once the field
            // is set, the stored record is returned without a query.
            field = field ?: getCurrentDevice(field?.sn)
            return field
        }
        protected set


    var publicControl: PublicControl? = null
            get() {
                // Created on first read; a later null assignment makes the next read create a new
                // one.
                field = field ?: PublicControl()
                return field
            }


    /**
     * Runs the query on a new thread and blocks the caller in join until it ends. join also makes
     * the written base_temporary visible here. The sn comes from the caller, because reading
     * baseBean on that thread would start this lookup again.
     */
    private fun getCurrentDevice(sn: String?): BaseBean? {
        val t = Thread(Runnable {
            base_temporary = PriroliaDBOperation.getInstance().queryBase(sn)
        })
        t.start()
        t.join()
        return base_temporary
    }

    fun register() {
        EventBus.getDefault().register(this)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Same as reading baseBean, so it can block on the database query.
     */
    fun getBaseData() : BaseBean?{
        return baseBean
    }

    /**
     * 状态返回信息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessge(event: ResultEvent) {
        // Only exceptions from inline calls are caught here. Work handed to the pool runs after
        // execute has returned.
        try {
            when (event.getType()) {
                // Types 9, 19, 37, 45, 61, 95, 252 and 123 to 127 run initListener on a pool
                // thread. For example, type 124 goes to the pool, while type 10 runs on the main
                // thread.
                9 -> Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                19 -> Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                37 -> Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                45 -> Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                61 -> Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                95 -> Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                252 ->  Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                123, 124, 125, 126, 127    ->  Tool_ThreadPool.getCachedThreadPool().execute { initListener(event) }
                else ->{
                    initListener(event)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * Does nothing here. Overrides may be called on either the main thread or a pool thread,
     * depending on the event type.
     */
    open fun initListener(event:ResultEvent){


    }



}
