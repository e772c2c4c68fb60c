/*
 * SMS sign-up screen that supplies the shared host, port and suffix to its base class and toggles
 * password visibility for both password fields. It sends the trimmed form input to getCode and
 * register. When a code result arrives, it runs a once-per-second countdown on a main-thread
 * handler that disables the code button and shows the remaining seconds. Leaving by back clears
 * the handler's queue so that no tick runs afterwards.
 */
package com.prirolia.activities.login

import android.os.Handler
import android.os.Looper
import com.prirolia.ConfigPlatfrom
import com.prirolia.happ.R
import com.prirolia.ui.activity.login.BaseRegisterSMSActivity
import kotlinx.android.synthetic.main.activity_sms_register.*

class RegisterSMSActivity:BaseRegisterSMSActivity() {
    override val suffix:String get()=ConfigPlatfrom.suffix
    override val host:String get()=ConfigPlatfrom.host
    override val port:Int get()=ConfigPlatfrom.port
    private var handler:Handler? = null;
    // Created lazily on the main looper
    private val mainHandler: Handler? get() {
        handler=handler?:Handler(Looper.getMainLooper())
        return handler;
    }
    // Countdown seconds left, shared across ticks and reset to 60 when the countdown finishes.
    private var time=60
    override fun onCodeResult() {
        txt_get_code.isClickable=false
        mainHandler?.postDelayed(object : Runnable {
            override fun run() {
                // Trace: the first tick at 1 s shows "60s" and leaves 59, the tick at 60 s shows
                // "1s" and leaves 0, and the tick at 61 s restores the button.
                if (time == 0) {
                    txt_get_code.isClickable=true
                    txt_get_code.text=getResString(R.string.o_get_verification_code)
                    time=60
                    mainHandler?.removeCallbacksAndMessages(null)
                }else{
                    txt_get_code.text = "${time}s"
                    time--;
                    mainHandler?.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    override fun onRegisterSuccess() { onBackPressed() }

    override fun onClick(viewId:Int) {
        when(viewId){
            R.id.img_return-> onBackPressed()
            R.id.txt_register-> register(edit_username.text.toString().trim(),edit_password.text.toString().trim(),edit_code.text.toString().trim(),edit_confirm_password.text.toString().trim())
            R.id.txt_get_code-> getCode(edit_username.text.toString().trim())
            R.id.img_password_new_show_hide_pwd->{
                setShowPwd(edit_password, img_password_new_show_hide_pwd,!img_password_new_show_hide_pwd.isSelected)
            }
            R.id.img_password_confirm_show_hide_pwd->{
                setShowPwd(edit_confirm_password, img_password_confirm_show_hide_pwd,!img_password_confirm_show_hide_pwd.isSelected)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        mainHandler?.removeCallbacksAndMessages(null)
    }

    override fun getLayoutID(): Int = R.layout.activity_sms_register

    override fun onBarState() {}
}
