/*
 * Verifies the signed-in user with a one-time code before opening ManagementListActivity. onCreate
 * sets the title, registers the model, and picks phone, email or neither from stored account data,
 * then installs the model listener. Tapping get-code asks the model for an SMS or email code.
 * obtainToken stores the returned token and starts a 60-second Handler countdown that blocks
 * further requests. Tapping verify sends the typed code with that token, and authResults hides the
 * loading indicator, then either opens the list or shows an error toast. onDestroy unregisters the
 * model and drops pending countdown ticks.
 */
package com.prirolia.ui.activity.set.management

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.set.management.model.ManagementModel
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_management_auth.*

class ManagementAuthActivity : BaseActivity() {
    // The getter creates the model on first read, so every later access gets that same instance.
    var model: ManagementModel? = null
        get() {
            if (field == null) {
                field = ManagementModel()
            }
            return field
        }
    // These values tag the delivery mode. initData overwrites current, and onClick compares
    // against them.
    private var phone = 1
    private var email = 2
    private var unkonw = 3
    private var current = phone
    private val handler = Handler()
    private var time = 60
    // Stays empty until obtainToken fires. While it is empty, verify taps return without sending
    // anything.
    private var currentToken = ""
    private fun initListener() {
        model?.listener = object : ManagementModel.ManagementAuthListener {
            override fun obtainToken(token: String) {
                currentToken = token
                Tool_Utlis.showToast(getResString(R.string.o_tip_send_success))
                timer()
            }

            override fun authResults(result: Boolean) {
                Tool_Utlis.hideLoading(this@ManagementAuthActivity)
                if (result) {
                    val intent = Intent(this@ManagementAuthActivity, ManagementListActivity::class.java)
                    startActivity(intent)
                } else {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_verification_code_error))
                }
            }
        }
    }

    private fun initData() {
        model?.register()
        val name = Tool_SharePreference.getUserName()
        val mail = Tool_SharePreference.getEmail()
        // The phone test uses the stored username, while the email test uses the separately stored
        // email. If neither matches, get-code only shows a toast.
        if (isMobileNO(name)) {
            current = phone
            tv_username.text = name
        } else if (isEmail(mail)) {
            current = email
            tv_username.text = mail
        } else {
            current = unkonw
            tv_username.text = name
        }
    }

    fun isMobileNO(mobileNums: String): Boolean {
        return if (TextUtils.isEmpty(mobileNums)) {
            false
        } else {
            // A match needs eleven digits in all: a three-character prefix plus eight digits. For
            // example, 13812345678 matches, but 12812345678 fails at the prefix.
            Regex("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$").matches(mobileNums)
        }
    }

    fun isEmail(
            strEmail: String): Boolean {
        val strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$"
        return if (TextUtils.isEmpty(strPattern)) {
            false
        } else {
            Regex(strPattern).matches(strEmail)
        }
    }

    private fun initView() {
        initTitle(getResString(R.string.o_management_authentication))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_management_auth)
        initView()
        initData()
        initListener()
    }


    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
        handler.removeCallbacksAndMessages(null)
    }

    private fun timer() {
        // Earlier callbacks are removed so that a second token restarts the count instead of
        // running two countdowns at once.
        time = 60
        txt_get_code.isClickable = false
        handler.removeCallbacksAndMessages(null)
        val runnable = object : Runnable {
            override fun run() {
                // The first run shows 59s and the run at time 1 shows 0s. The following run
                // restores the label and clickability about 60 seconds after the start.
                if (time > 0) {
                    time--
                    txt_get_code.text = "${time}s"
                    handler.postDelayed(this, 1000)
                } else {
                    handler.removeCallbacksAndMessages(null)
                    txt_get_code.text = getResString(R.string.o_get_verification_code)
                    txt_get_code.isClickable = true
                }
            }
        }
        handler.post(runnable)
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt_verification -> {
                val code = edit_code.text.toString()
                // The code is trimmed before the emptiness check, so whitespace-only input counts
                // as blank.
                if (TextUtils.isEmpty(code.trim())) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_verification_code))
                    return
                }
                if (TextUtils.isEmpty(currentToken)) return
                // authResults hides this loading indicator once the model reports back.
                Tool_Utlis.showLoading(this, "")
                model?.sendSmsCode(code.trim(), currentToken)
            }
            R.id.txt_get_code -> {
                when (current) {
                    // The trimmed label text is used as the address, and initData filled that
                    // label.
                    phone -> model?.obtainSmsCode(tv_username.text.toString().trim())
                    email -> model?.obtainEmail(tv_username.text.toString().trim())
                    unkonw -> Tool_Utlis.showToast("当前账号没有绑定邮箱！")
                }
            }
        }
    }

}
