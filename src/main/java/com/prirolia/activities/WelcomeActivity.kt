/*
 * Concrete welcome screen: it gives the base class the server suffix, host and port from
 * ConfigPlatfrom, and opens the main or login screen when the base class asks.
 */
package com.prirolia.activities

import android.content.Intent
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.login.LoginActivity
import com.prirolia.happ.R
import com.prirolia.ui.activity.home.BaseWelcomeActivity

class WelcomeActivity : BaseWelcomeActivity() {

    override fun getSuffix() = ConfigPlatfrom.suffix

    override fun getHost() = ConfigPlatfrom.host

    override fun getPort() = ConfigPlatfrom.port

    override fun onJumpMain() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onJumpLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }


    override fun getLayoutID() = R.layout.activity_welcome

    /**
     * Empty override, so this screen adds nothing to the bar state.
     */
    override fun onBarState() {
    }
}
