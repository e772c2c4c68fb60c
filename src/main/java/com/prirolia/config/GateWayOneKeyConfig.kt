package com.prirolia.config

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.prirolia.config.winnermicro.OneShotException
import com.prirolia.config.winnermicro.UDPSmartConfig
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketTimeoutException

/**
 * 一键配置 (WinnerMicro one-shot)
 * Broadcasts the Wi-Fi password with UDPSmartConfig, over and over, until the gateway answers on UDP
 * port ANSWER_PORT with its MAC and the router's MAC (6 bytes each); then reports the sender's IP and
 * both MACs (lower-case hex). Callbacks arrive on the main thread.
 */
class GateWayOneKeyConfig {
    companion object {
        private const val ANSWER_PORT = 65534
        private const val TIMEOUT = 60000L
    }

    private var context: Context? = null
    private var listener: ConfigListener? = null
    @Volatile
    private var smartConfig: UDPSmartConfig? = null
    @Volatile
    private var socket: DatagramSocket? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setContext(context: Context) {
        this.context = context
    }

    fun setOnConfigListener(listener: ConfigListener) {
        this.listener = listener
    }

    @Synchronized
    fun startConfig(pwd: String) {
        stopConfig()
        val config = UDPSmartConfig(context)
        val answer = DatagramSocket(null)
        answer.reuseAddress = true
        answer.soTimeout = 500
        answer.bind(InetSocketAddress(ANSWER_PORT))
        smartConfig = config
        socket = answer
        val li = listener
        // Sender: a failed start is reported, the receiver still waits for its timeout
        Tool_ThreadPool.getCachedThreadPool().execute {
            try {
                while (smartConfig === config) {
                    if (!config.startConfig(pwd)) {
                        if (smartConfig === config) handler.post { li?.configFail() }
                        break
                    }
                }
            } catch (e: OneShotException) {
                Tool_Log4Trace.showError(e.message)
                handler.post { li?.configFail() }
            }
            // a stop that came during the last pass
            if (smartConfig !== config) config.stopConfig()
        }
        // Receiver
        Tool_ThreadPool.getCachedThreadPool().execute {
            val end = System.currentTimeMillis() + java.lang.Long.getLong("prirolia.config.timeout", TIMEOUT)
            val buf = ByteArray(64)
            while (socket === answer) {
                val packet = DatagramPacket(buf, buf.size)
                try {
                    answer.receive(packet)
                } catch (e: SocketTimeoutException) {
                    if (System.currentTimeMillis() < end) continue
                    finish(answer) { li?.configTimeOut() }
                    break
                } catch (e: Exception) {
                    break
                }
                if (packet.length != 12) {
                    handler.post { li?.configFail() }
                    continue
                }
                val ip = packet.address.hostAddress ?: continue
                val deviceMac = hex(buf, 0)
                val routerMac = hex(buf, 6)
                finish(answer) { li?.configSuccess(ip, deviceMac, routerMac) }
                break
            }
        }
    }

    @Synchronized
    fun stopConfig() {
        smartConfig?.stopConfig()
        smartConfig = null
        socket?.close()
        socket = null
    }

    /** Ends this run and reports on the main thread, unless it was stopped or replaced meanwhile. */
    @Synchronized
    private fun finish(answer: DatagramSocket, report: () -> Unit) {
        if (socket !== answer) return
        stopConfig()
        handler.post(report)
    }

    private fun hex(buf: ByteArray, from: Int): String =
        (from until from + 6).joinToString("") { String.format("%02x", buf[it].toInt() and 0xff) }

    interface ConfigListener {
        fun configFail()

        fun configSuccess(ip: String, device_mac: String, router_mac: String)

        fun configTimeOut()
    }
}
