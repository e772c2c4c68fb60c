// Stand-in for the kotlinx.android.synthetic view properties of layout activity_management_auth (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.activity_management_auth

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.prirolia.happ.R

val Activity.tv_username: TextView
    get() = findViewById(R.id.tv_username)
val Activity.edit_code: EditText
    get() = findViewById(R.id.edit_code)
val Activity.txt_get_code: TextView
    get() = findViewById(R.id.txt_get_code)
