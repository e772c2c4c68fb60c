// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_scene (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.fragment_scene

import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.happ.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.img_add
    get() = SyntheticViews.find<TextView>(this, R.id.img_add)
val Fragment.txt_sort
    get() = SyntheticViews.find<TextView>(this, R.id.txt_sort)
val Fragment.txt_save
    get() = SyntheticViews.find<TextView>(this, R.id.txt_save)
val Fragment.swipeRefreshLayout
    get() = SyntheticViews.find<SwipeRefreshLayout>(this, R.id.swipeRefreshLayout)
val Fragment.recyclerView
    get() = SyntheticViews.find<RecyclerView>(this, R.id.recyclerView)
val Fragment.layout_no_scene
    get() = SyntheticViews.find<LinearLayout>(this, R.id.layout_no_scene)
