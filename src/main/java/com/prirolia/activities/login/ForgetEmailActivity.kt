/*
 * Email password reset screen: it gives the base class the server settings and layout, reads the
 * trimmed username and email when reset is tapped, and closes itself once the base class reports
 * success.
 */
package com.prirolia.activities.login

import android.widget.EditText
import com.prirolia.ConfigPlatfrom
import com.prirolia.happ.R
import com.prirolia.ui.activity.login.BaseForgetEmailActivity

class ForgetEmailActivity : BaseForgetEmailActivity() {

    override fun getSuffix() = ConfigPlatfrom.suffix

    override fun getHost() = ConfigPlatfrom.host

    override fun getPort() = ConfigPlatfrom.port

    override fun onResetSuccess() {
        onBackPressed()
    }

    override fun onClick(viewId: Int) {
        when(viewId){
            R.id.img_return -> onBackPressed()
            R.id.txt_reset -> {
                // The fields are looked up by ids from com.prirolia.main.R, while the click ids
                // come from com.prirolia.happ.R.
                reset(
                    findViewById<EditText>(
                        com.prirolia.main.R.id.edit_username).text.toString().trim(),
                    findViewById<EditText>(
                        com.prirolia.main.R.id.edit_emali).text.toString().trim()
                )
            }
            else -> {}
        }
    }

    override fun getLanguage() = 0

    override fun getLayoutID() = R.layout.activity_email_forget

    override fun onBarState() {}
}
