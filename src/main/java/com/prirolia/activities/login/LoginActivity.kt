/*
 * Login screen that hands the shared platform settings to its base class and acts as its own login
 * listener. onCreate registers that listener and passes the dropdown icon, the clear icon, the
 * list and both text fields to the user adapter. The listener callbacks fill the username, the
 * password and the remember box. onLogin hides the list, and onJumpMain opens MainActivity.
 */
package com.prirolia.activities.login

import android.content.Intent
import android.view.View
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.MainActivity
import com.prirolia.happ.R
import com.prirolia.interfaces.LoginListener
import com.prirolia.ui.activity.login.BaseLoginActivity
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity:BaseLoginActivity(),LoginListener {
    override fun getSuffix():String =ConfigPlatfrom.suffix
    override fun getHost():String =ConfigPlatfrom.host
    override fun getPort():Int =ConfigPlatfrom.port
    override fun getFileName():String =ConfigPlatfrom.fileName

    override fun onCreate() {
        setOnLoginListener(this)
        setUserAdapter(img_more,img_clear,recyclerView,edit_username,edit_password)
    }

    // Takes the first entry of the room-name array, so that array must not be empty.
    override fun getDefaultRoomName():String = resources.getStringArray(R.array.o_room_name_array)[0]

    override fun getRemember():Boolean = checkbox_remember.isChecked

    override fun onJumpMain() {
        startActivity(Intent(this,MainActivity::class.java))
    }

    override fun onClick(viewId:Int) {
        when(viewId){
            // Both fields are trimmed, so leading or trailing spaces never reach login.
            R.id.txt_login-> login(edit_username.text.toString().trim(),edit_password.text.toString().trim())
            R.id.txt_register-> startActivity(Intent(this,RegisterSMSActivity::class.java))
            R.id.txt_forget-> startActivity(Intent(this,ForgetSMSActivity::class.java))
        }
    }

    override fun onUserName(username:String){
        edit_username?.setText(username)
        // Setting the selection to username.length puts the cursor after the filled text, for
        // example at 5 for "alice".
        edit_username?.setSelection(username.length)
    }

    override fun onPassword(password:String){
        edit_password?.setText(password)
        edit_password?.setSelection(password.length)
    }

    override fun onRemember(isremember:Boolean){ checkbox_remember?.isChecked=isremember }

    override fun onLogin(){ recyclerView.visibility =  View.GONE }

    override fun getLayoutID(): Int = R.layout.activity_login

    override fun getLoginModel(): Int = 0

    override fun onBarState() {}
}
