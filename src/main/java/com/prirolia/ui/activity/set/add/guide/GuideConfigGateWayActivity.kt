/*
 * Runs the gateway add guide. onCreate shows the current SSID and loads the user's stored rooms
 * into the spinner off the main thread. The start text launches one of two setup paths with the
 * chosen room and the typed password. "SafeGateWay" uses JadeSafeGateWayOneKeyConfig, whose
 * success sends the add request itself; any other type goes through ConfigGateWayOnekeyModel. Each
 * of the four listener methods hides the loading dialog, and only resultAdd closes the screen.
 * onDestroy clears and unregisters the model and stops a running Jade config.
 */
package com.prirolia.ui.activity.set.add.guide

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.config.jade.JadeSafeGateWayOneKeyConfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.set.add.model.ConfigGateWayOnekeyModel
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import java.net.InetAddress

/**
 * Guide for adding a gateway ("configType" GateWay or SafeGateWay): the phone's Wi-Fi, its
 * password and the room the gateway goes into, then one-key configuration.
 */
class GuideConfigGateWayActivity : BaseActivity(), ConfigGateWayOnekeyModel.ConfigGateWayOnekeyListener {

    private val model = ConfigGateWayOnekeyModel()
    /**
     * Null until the safe gateway path starts. It is kept so that onDestroy can stop it.
     */
    private var jadeConfig: JadeSafeGateWayOneKeyConfig? = null
    private var configType = ""
    /**
     * Empty until the database query returns.
     */
    private var rooms: List<RoomBean> = listOf()
    private lateinit var edit_password: EditText
    private lateinit var spinner_room: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_config)
        configType = intent.getStringExtra("configType") ?: ""
        initTitle(getResString(R.string.title_guide_config))
        edit_password = findViewById(R.id.edit_password)
        spinner_room = findViewById(R.id.spinner_room)
        // The system reports the SSID in double quotes, and trim removes them, so "\"home\""
        // becomes home.
        findViewById<TextView>(R.id.txt_ssid).text = wifiManager().connectionInfo?.ssid?.trim('"') ?: ""
        model.register()
        model.setConfigGateWayOnekeyListener(this, this)
        Tool_ThreadPool.getCachedThreadPool().execute {
            val list = PriroliaDBOperation.getInstance().queryRoomList(Tool_SharePreference.getUserName()) ?: mutableListOf()
            Tool_Utlis.runOnUIThread(Runnable {
                rooms = list
                spinner_room.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { it.roomName })
            })
        }
    }

    override fun onDestroy() {
        model.clear()
        model.unregister()
        jadeConfig?.stop()
        super.onDestroy()
    }

    private fun wifiManager() = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    override fun onClick(view: View, id: Int) {
        // Start does nothing until the rooms are loaded, and nothing if there are none.
        if (id != R.id.txt_start || rooms.isEmpty()) return
        if (!Tool_Utlis.isWifi(this)) {
            Tool_Utlis.showToast(getResString(R.string.tip_connect_wifi))
            return
        }
        // With nothing selected the spinner returns -1, which is clamped to the first room.
        val room = rooms[spinner_room.selectedItemPosition.coerceAtLeast(0)]
        val info = wifiManager().connectionInfo
        val pwd = edit_password.text.toString()
        Tool_Utlis.showLoading(this, getResString(R.string.tip_configuring))
        if (configType == "SafeGateWay") {
            jadeConfig = JadeSafeGateWayOneKeyConfig().apply {
                setConfigListener(object : JadeSafeGateWayOneKeyConfig.ConfigStateListener {
                    override fun configSuccess(mac: String, address: InetAddress) {
                        // The model reports the add result (event 13 or 255) as for a gateway
                        val devName = getResString(R.string.o_type_09) + "-" + mac.uppercase().takeLast(3)
                        PublicCmd.getInstance().receiveDeviceAddCenter(mac, devName, room.roomName, room.id)
                    }

                    override fun configTimeOut() = this@GuideConfigGateWayActivity.configTimeOut()
                })
                // Passes the BSSID, or an empty string when the system gives none, together with
                // the typed password.
                start(this@GuideConfigGateWayActivity, info, info.bssid ?: "", pwd, 1)
            }
        } else {
            // The model gets the unquoted SSID, the password, the network id and the room. Its
            // results arrive through this activity's listener methods, which were set in onCreate.
            model.startConfig(info.ssid.trim('"'), pwd, info.networkId, room.id, room.roomName)
        }
    }

    override fun resultAdd() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
        finish()
    }

    /**
     * Hides the loading but keeps the guide open.
     */
    override fun resultAdded() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.tip_device_added))
    }

    override fun resultNoRecord() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.tip_no_record))
    }

    override fun configTimeOut() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.tip_config_timeout))
    }
}
