// Stand-in for the kotlinx.android.synthetic view properties of layout activity_email_register (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.activity_email_register

import android.app.Activity
import android.widget.EditText
import com.prirolia.happ.R

val Activity.edit_username: EditText
    get() = findViewById(R.id.edit_username)
val Activity.edit_password: EditText
    get() = findViewById(R.id.edit_password)
val Activity.edit_emali: EditText
    get() = findViewById(R.id.edit_emali)
