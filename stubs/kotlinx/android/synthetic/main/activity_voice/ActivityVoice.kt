// Stand-in for the kotlinx.android.synthetic view properties of layout activity_voice (their compiler
// plugin can't run with android-all 15): each property is a findViewById on that layout's id.
package kotlinx.android.synthetic.main.activity_voice

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.TextView
import com.prirolia.screen.AutoWebView
import com.prirolia.view.HorVoiceView
import com.prirolia.happ.R

val Activity.recyclerView: RecyclerView
    get() = findViewById(R.id.recyclerView)
val Activity.layout_help: FrameLayout
    get() = findViewById(R.id.layout_help)
val Activity.webView: AutoWebView
    get() = findViewById(R.id.webView)
val Activity.layout_voice: FrameLayout
    get() = findViewById(R.id.layout_voice)
val Activity.horVoiceView: HorVoiceView
    get() = findViewById(R.id.horVoiceView)
val Activity.img_voice: TextView
    get() = findViewById(R.id.img_voice)
