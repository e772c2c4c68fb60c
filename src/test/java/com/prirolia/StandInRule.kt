package com.prirolia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.prirolia.activities.MainActivity
import com.prirolia.activities.login.LoginActivity
import com.prirolia.happ.R
import com.prirolia.sdk.interf.PublicServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.prirolia.standin.StandInServer
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Starts the stand-in cloud server on a free loopback port and points ConfigPlatfrom at it. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer

    override fun before() {
        // a fresh EventBus, as in a new app process: the old one's main-thread poster stays blocked
        // when the looper reset at the end of the last test dropped its pending message
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // granted up front, so the login screen's permission request opens no dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        server = StandInServer(File("stubs/standin-data.txt"))
        server.start(0)
        System.setProperty("prirolia.host", "127.0.0.1")
        System.setProperty("prirolia.port", server.getPort().toString())
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** Opens a screen as the system would; after() closes it again, so no test leaves subscribers behind. */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    /** Logs in through the login screen as the user types it, not remembered, and opens the main screen it leads to. */
    fun logIn(user: String = "13800000000", pwd: String = "123456"): MainActivity {
        val login = open(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.edit_username).setText(user)
        login.findViewById<EditText>(R.id.edit_password).setText(pwd)
        login.findViewById<CheckBox>(R.id.checkbox_remember).isChecked = false
        login.findViewById<View>(R.id.txt_login).performClick()
        return open(MainActivity::class.java, next(login))
    }

    override fun after() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        PublicServer.getInstance().exit()
        server.stop()
    }
}

/** Runs the main looper until the condition holds, letting the socket threads deliver. */
fun waitUntil(seconds: Int = 30, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

/** The screen the activity asks for next, once it has. */
fun next(from: Activity): Intent? {
    var next: Intent? = null
    waitUntil { shadowOf(from).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
    return next
}

/** Swipes the home tab to the room; its list follows once the pager settles. */
fun showRoom(main: MainActivity, room: Int) {
    waitUntil { main.findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 }
    val pager = main.findViewById<ViewPager>(R.id.viewpager)
    pager.setCurrentItem(room)
    waitUntil(2) { pager.computeScroll(); false }
}

/** Taps the device's row on the home list and returns the screen it asks for. */
fun tapDevice(main: MainActivity, name: String): Intent? {
    val list = main.findViewById<RecyclerView>(R.id.recyclerView)
    (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.txt_title).text.toString() == name }.performClick()
    return next(main)
}

fun screenshot(activity: Activity, file: String) {
    val root = activity.window.decorView
    val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bmp))
    FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
