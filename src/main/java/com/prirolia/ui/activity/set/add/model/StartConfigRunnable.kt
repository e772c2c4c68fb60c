package com.prirolia.ui.activity.set.add.model

import com.prirolia.database.PriroliaDBOperation

/**
 * Remembers the password of the Wi-Fi network a gateway is being configured for.
 */
class StartConfigRunnable(private val ssid: String, private val pwd: String, private val networkId: Int) : Runnable {

    override fun run() {
        PriroliaDBOperation.getInstance().saveWifi(ssid, pwd, networkId)
    }
}
