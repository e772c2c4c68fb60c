// Stand-in for the kotlinx.android.synthetic view properties of layout activity_sms_register (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.activity_sms_register

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.happ.R

val Activity.edit_username: EditText
    get() = findViewById(R.id.edit_username)
val Activity.edit_code: EditText
    get() = findViewById(R.id.edit_code)
val Activity.txt_get_code: TextView
    get() = findViewById(R.id.txt_get_code)
val Activity.edit_password: EditText
    get() = findViewById(R.id.edit_password)
val Activity.img_password_new_show_hide_pwd: ImageView
    get() = findViewById(R.id.img_password_new_show_hide_pwd)
val Activity.edit_confirm_password: EditText
    get() = findViewById(R.id.edit_confirm_password)
val Activity.img_password_confirm_show_hide_pwd: ImageView
    get() = findViewById(R.id.img_password_confirm_show_hide_pwd)
