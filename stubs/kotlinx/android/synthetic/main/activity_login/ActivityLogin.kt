// Stand-in for the kotlinx.android.synthetic view properties of layout activity_login (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import com.prirolia.happ.R

val Activity.edit_username: EditText
    get() = findViewById(R.id.edit_username)
val Activity.img_more: ImageView
    get() = findViewById(R.id.img_more)
val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
val Activity.edit_password: EditText
    get() = findViewById(R.id.edit_password)
val Activity.img_clear: ImageView
    get() = findViewById(R.id.img_clear)
val Activity.checkbox_remember: CheckBox
    get() = findViewById(R.id.checkbox_remember)
