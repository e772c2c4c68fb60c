// Stand-in for the kotlinx.android.synthetic view properties of layout fragment_timerplug_spot (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.fragment_timerplug_spot

import android.support.v4.app.Fragment
import android.widget.TextView
import com.prirolia.view.NumberPickerView
import com.prirolia.happ.R

val Fragment.numberpicker_hour: NumberPickerView
    get() = view!!.findViewById(R.id.numberpicker_hour)
val Fragment.numberpicker_minute: NumberPickerView
    get() = view!!.findViewById(R.id.numberpicker_minute)
val Fragment.txt_timer_open: TextView
    get() = view!!.findViewById(R.id.txt_timer_open)
val Fragment.txt_timer_close: TextView
    get() = view!!.findViewById(R.id.txt_timer_close)
