// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_timerplug_spot (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.fragment_timerplug_spot

import android.support.v4.app.Fragment
import android.widget.TextView
import com.prirolia.view.NumberPickerView
import com.prirolia.happ.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.numberpicker_hour
    get() = SyntheticViews.find<NumberPickerView>(this, R.id.numberpicker_hour)
val Fragment.numberpicker_minute
    get() = SyntheticViews.find<NumberPickerView>(this, R.id.numberpicker_minute)
val Fragment.txt_timer_open
    get() = SyntheticViews.find<TextView>(this, R.id.txt_timer_open)
val Fragment.txt_timer_close
    get() = SyntheticViews.find<TextView>(this, R.id.txt_timer_close)
