/*
 * SMS password reset screen: it requests a code for the username, runs a 60 second resend
 * countdown on the main thread, and toggles password visibility. It passes the username, password,
 * code and confirmation to the base reset. Pending countdown ticks are cleared when the screen is
 * left by back or destroyed.
 */
package com.prirolia.activities.login

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.ConfigPlatfrom
import com.prirolia.main.R
import com.prirolia.ui.activity.login.BaseForgetSMSActivity

class ForgetSMSActivity : BaseForgetSMSActivity() {

    /**
     * Created on first read on the main looper, so countdown ticks can update views.
     */
    private var handler: Handler? = null
        get() {
        if(null == field) field = Handler(Looper.getMainLooper())
            return field
        }
    /**
     * Seconds left on the resend countdown. It is set back to 60 when the countdown ends.
     */
    private var time = 60

    override fun getSuffix() = ConfigPlatfrom.suffix

    override fun getHost() = ConfigPlatfrom.host

    override fun getPort() = ConfigPlatfrom.port

    override fun onCodeResult() {
        findViewById<TextView>(R.id.txt_get_code).isClickable = false
        // The first tick, one second in, shows 60s, and each later tick shows one second less. The
        // tick after 1s finds time at 0, restores the button text and clickability, and sets time
        // back to 60, about 61 seconds after the code result.
        handler?.postDelayed(object : Runnable{
            override fun run() {
                if (time == 0){
                    findViewById<TextView>(R.id.txt_get_code).isClickable = true
                    findViewById<TextView>(R.id.txt_get_code).text = getResString(com.prirolia.happ.R.string.o_get_verification_code)
                    time = 60
                    handler?.removeCallbacksAndMessages(null)
                }else{
                    findViewById<TextView>(R.id.txt_get_code).text = "$time"+"s"
                    time -= 1
                    handler?.postDelayed(this,1000)
                }
            }
        },1000)
    }

    override fun onResetSuccess() {
        onBackPressed()
    }

    override fun onClick(viewId: Int) {
        when(viewId){
            com.prirolia.happ.R.id.img_return -> onBackPressed()
            // Passes the opposite of the icon's selected state, so each tap flips the password
            // between shown and hidden.
            com.prirolia.happ.R.id.img_password_new_show_hide_pwd ->
                setShowPwd(findViewById(R.id.edit_password),
                findViewById(R.id.img_password_new_show_hide_pwd),
                findViewById<ImageView>(R.id.img_password_new_show_hide_pwd).isSelected.not())
            com.prirolia.happ.R.id.img_password_confirm_show_hide_pwd ->
                setShowPwd(findViewById(R.id.edit_confirm_password),
                    findViewById(R.id.img_password_confirm_show_hide_pwd),
                    findViewById<ImageView>(R.id.img_password_confirm_show_hide_pwd).isSelected.not())
            com.prirolia.happ.R.id.txt_get_code -> {
                getCode(findViewById<EditText>(
                        R.id.edit_username).text.toString().trim())
            }
            // The arguments are, in order, the username, new password, code and confirmation.
            com.prirolia.happ.R.id.txt_reset -> {
                reset(
                    findViewById<EditText>(
                        R.id.edit_username).text.toString().trim(),
                    findViewById<EditText>(
                        R.id.edit_password).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_code).text.toString().trim(),
                    findViewById<EditText>(R.id.edit_confirm_password).text.toString().trim()
                )
            }

            else -> {}
        }
    }

    override fun getLayoutID() = com.prirolia.happ.R.layout.activity_sms_forget

    /**
     * Cancels any pending tick so it cannot run on a screen that is closing.
     */
    override fun onBackPressed() {
        handler?.removeCallbacksAndMessages(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Any other way out (a rotation, the system) ends the countdown here.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onBarState() {}
}
