/*
 * Runs a gateway's one-key WiFi setup and then registers the gateway as a device. startConfig
 * checks WiFi and the room fields, starts StartConfigRunnable on the thread pool, and starts
 * GateWayOneKeyConfig with the password. When that reports success, createTCP opens a LanSocket to
 * the reported IP. Command byte 1 from the socket sends the stored host, and byte -2 closes the
 * socket and submits the device. The outcome arrives later through initListener events and is
 * passed on to ConfigGateWayOnekeyListener.
 */
package com.prirolia.ui.activity.set.add.model

import android.content.Context
import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.config.GateWayOneKeyConfig
import com.prirolia.other.R
import com.prirolia.protocol.cmd.ServerCommand
import com.prirolia.protocol.cmd.client.CMDConfig
import com.prirolia.protocol.lan.LanSocket
import com.prirolia.protocol.listener.LANCommandListener
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis

class ConfigGateWayOnekeyModel : BaseDeviceModel() {

    private var context: Context? = null
    private var configGateWayOnekeyListener: ConfigGateWayOnekeyListener? = null
    fun setConfigGateWayOnekeyListener(context: Context, listener: ConfigGateWayOnekeyListener) {
        this.context = context
        configGateWayOnekeyListener = listener
    }

    /**
     * Event type 13 and type 255 are acted on here, after the base class sees the event; other
     * types are ignored. For type 255, obj must be an Int or the cast throws.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        //监听添加设备
        when (event.type) {
        //添加设备成功
            13 -> addWIFIResult()

        //错误码
            255 -> errerResult(event.obj as Int)
        }
    }

    /**
     * port_connect is the gateway's LAN port that createTCP connects to; port_send is sent inside
     * CMDConfig along with the host.
     */
    companion object {
        //once-key 获取数据端口号
        private val port_connect = 220
        //once-key 发送服务器端口号
        private val port_send = 221
    }

    private var oneKeyConfig: GateWayOneKeyConfig? = null

    /**
     * 开始配置
     *
     * @param ssid WiFi SSID
     * @param pwd  WiFi 密码
     */
    fun startConfig(ssid: String, pwd: String, networkId: Int, roomId: String, roomName: String) {
        // Both checks return silently, so the caller gets no callback when the phone is off WiFi
        // or a room field is empty.
        if (!Tool_Utlis.isWifi(context)) {
            return
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomName)) {
            return
        }
        // The runnable starts before oneKeyConfig is set up, so the two run at the same time.
        Tool_ThreadPool.getCachedThreadPool().execute(StartConfigRunnable(ssid,pwd,networkId))
        // The config object is reused across calls, but its listener is replaced each time, so
        // success always uses the roomId and roomName of the latest call.
        if (oneKeyConfig == null) {
            oneKeyConfig = GateWayOneKeyConfig()
        }
        oneKeyConfig?.setContext(context ?: Tool_Utlis.context)
        oneKeyConfig?.setOnConfigListener(object : GateWayOneKeyConfig.ConfigListener {
            override fun configFail() {
                Tool_Log4Trace.showInformation("获取MAC失败")
            }

            override fun configSuccess(ip: String, device_mac: String, router_mac: String) {
                Tool_Log4Trace.showInformation("获取MAC成功")
                createTCP(ip, device_mac, roomId, roomName)
            }

            override fun configTimeOut() {
                Tool_Log4Trace.showInformation("配置超时")
                if (null!=configGateWayOnekeyListener){
                    configGateWayOnekeyListener?.configTimeOut()
                }
            }

        })
        oneKeyConfig?.startConfig(pwd)
    }

    fun stopConfig() {
        oneKeyConfig?.stopConfig()
    }


    private var lanSocket: LanSocket? = null
    private fun createTCP(ip: String, mac: String, roomId: String, roomName: String) {
        // Only one socket stays open: a second success closes the earlier connection before making
        // a new one.
        if (null != lanSocket) {
            lanSocket!!.close()
        }
        lanSocket = LanSocket(ip, port_connect)
        lanSocket!!.setCommandListener(object : LANCommandListener {
            override fun onLANSocketClosed() {
                Tool_Log4Trace.showInformation("onLANSocketClosed")
            }

            override fun onLANReceiveCommand(command: ServerCommand?) {
                val cmd = command?.CMDByte
                when (cmd) {
                    1.toByte() ->
                    {
                        Tool_Log4Trace.showInformation("TCP建立成功")
                        sendHostAndIp()
                    }

                    (-2).toByte() ->
                    {
                        Tool_Log4Trace.showInformation("数据接收成功")
                        lanSocket?.close()
                        addWIFIDevice(mac, roomId, roomName)
                    }
                }
            }

            override fun onLANSocketConnected() {
                Tool_Log4Trace.showInformation("onLANSocketConnected")
            }

        })

        // The connection is made off the caller's thread after a 1500 ms wait. If it throws, the
        // code waits 3000 ms and tries once more, with no further retry.
        Tool_ThreadPool.getCachedThreadPool().execute {
            try {
                Thread.sleep(1500)
                Tool_Log4Trace.showInformation("开始TCP连接")
                lanSocket?.connect()
            } catch (e: Exception) {
                e.printStackTrace()
                Thread.sleep(3000)
                lanSocket?.connect()
            }
        }
    }

    private var cMDConfig: CMDConfig? = null
    private fun sendHostAndIp() {
        // CMDConfig is built once, so the host is read from preferences only on the first send,
        // and later sends reuse it.
        if (null == cMDConfig) {
            val host = Tool_SharePreference.getHost()
            cMDConfig = CMDConfig(host, port_send)
        }
        lanSocket?.send(cMDConfig)
    }

    private fun addWIFIDevice(mac: String, roomId: String, roomName: String) {
        // The name is the type string plus the last three characters of the upper-cased MAC. For
        // example, "a1b2c3" gives "<type>-2C3". A MAC shorter than three characters makes
        // substring throw.
        val devName = context?.resources?.getString(R.string.o_type_09)+"-"+mac.toUpperCase().substring(mac.length - 3)
        PublicCmd.getInstance().receiveDeviceAddCenter(mac, devName, roomName, roomId)
    }

    private fun addWIFIResult() {
        if (configGateWayOnekeyListener != null)
            configGateWayOnekeyListener?.resultAdd()
    }

    /**
     * 清理资源
     */
    fun clear() {
        // Fields are not cleared here, so a later startConfig reuses the same oneKeyConfig.
        if (lanSocket != null)
            lanSocket?.close()
        if (oneKeyConfig != null)
            oneKeyConfig?.stopConfig()
    }

    private fun errerResult(errer: Int) {
        // Only codes 110 and 108 reach the listener; any other error code is dropped.
        when (errer) {
            110 -> if (configGateWayOnekeyListener != null)
                configGateWayOnekeyListener?.resultAdded()

            108 -> if (configGateWayOnekeyListener != null)
                configGateWayOnekeyListener?.resultNoRecord()
        }
    }

    /**
     * resultAdd follows event 13, resultAdded and resultNoRecord follow error codes 110 and 108,
     * and configTimeOut follows a timeout from GateWayOneKeyConfig.
     */
    interface ConfigGateWayOnekeyListener {
        fun resultAdd()
        fun resultAdded()
        fun resultNoRecord()
        fun configTimeOut()
    }

}
