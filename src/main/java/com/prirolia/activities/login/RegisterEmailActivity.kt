/*
 * Email sign-up screen that supplies the shared host, port and suffix to its base class. It
 * forwards the trimmed username, password and email to register, and once registration succeeds it
 * closes itself as a back press would.
 */
package com.prirolia.activities.login

import com.prirolia.ConfigPlatfrom
import com.prirolia.happ.R
import com.prirolia.ui.activity.login.BaseRegisterEmailActivity
import kotlinx.android.synthetic.main.activity_email_register.*

class RegisterEmailActivity:BaseRegisterEmailActivity(){
    override val suffix:String get()=ConfigPlatfrom.suffix
    override val host:String get()=ConfigPlatfrom.host
    override val port:Int get()=ConfigPlatfrom.port

    override fun onRegisterSuccess() { onBackPressed() }

    override fun onClick(viewId:Int) {
        when(viewId){
            R.id.img_return-> onBackPressed()
            R.id.txt_register-> register(edit_username.text.toString().trim(),edit_password.text.toString().trim(),edit_emali.text.toString().trim())
        }
    }

    override fun getLayoutID(): Int = R.layout.activity_email_register

    override fun onBarState() {}
}
