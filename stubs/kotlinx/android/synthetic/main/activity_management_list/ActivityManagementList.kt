// Stand-in for the kotlinx.android.synthetic view properties of layout activity_management_list (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.activity_management_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.prirolia.happ.R

val Activity.rv_list: RecyclerView
    get() = findViewById(R.id.rv_list)
