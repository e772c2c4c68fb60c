// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_home (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.fragment_home

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.prirolia.happ.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.img_room_list
    get() = SyntheticViews.find<TextView>(this, R.id.img_room_list)
val Fragment.txt_refresh
    get() = SyntheticViews.find<TextView>(this, R.id.txt_refresh)
val Fragment.viewpager
    get() = SyntheticViews.find<ViewPager>(this, R.id.viewpager)
val Fragment.recyclerView
    get() = SyntheticViews.find<RecyclerView>(this, R.id.recyclerView)
