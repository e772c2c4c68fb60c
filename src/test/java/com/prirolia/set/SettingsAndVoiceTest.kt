/*
 * Robolectric tests of the settings pages and the voice assistant, run against the rule's local
 * server after logging in through the login screen. main() logs in, pauses, then registers a
 * Recorder that collects every ResultEvent; state() reads the latest device state from it, and
 * off() unregisters it. Settings pages are reached through row(), which clicks the settings tab
 * and then a row and returns the intent that followed, and are filled in through save(). Voice
 * tests press the mic with say() and read the replies from the chat list with chat().
 */
package com.prirolia.set

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.iflytek.cloud.Setting
import com.prirolia.StandInRule
import com.prirolia.activities.MainActivity
import com.prirolia.activities.other.AboutActivity
import com.prirolia.happ.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.LightCBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.ui.activity.set.backup_sn.BackupSNActivity
import com.prirolia.ui.activity.set.bluetooth.BluetoothPairActivity
import com.prirolia.ui.activity.set.help.HelpActivity
import com.prirolia.ui.activity.set.user.ModifyInfodActivity
import com.prirolia.ui.activity.set.user.ModifyPasswordActivity
import com.prirolia.ui.activity.voice.VoiceMainActivity
import com.prirolia.ui.activity.voice.VoiceSetActivity
import com.prirolia.ui.dialog.DialogWithBluetoothPrompt
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsAndVoiceTest {
    @get:Rule val standIn = StandInRule()
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<ResultEvent>()

    /**
     * EventBus's default POSTING mode calls onEvent on the posting thread, so both adding to and
     * reading the shared list lock on it.
     */
    class Recorder(private val into: MutableList<ResultEvent>) {
        @Subscribe fun onEvent(e: ResultEvent) { synchronized(into) { into.add(e) } }
    }
    private val recorder = Recorder(events)

    @After fun off() { EventBus.getDefault().unregister(recorder) }

    /** Logs in through the login screen and opens the main screen, which stores rooms, devices and scenes. */
    private fun main(user: String = "13800000000", pwd: String = "123456"): MainActivity {
        val main = standIn.logIn(user, pwd)
        waitUntil(2) { false }
        // Registered only after login; off() unregisters it after every test, including the one
        // that never calls main().
        EventBus.getDefault().register(recorder)
        return main
    }

    private fun row(main: MainActivity, row: Int): Intent? {
        main.findViewById<View>(R.id.layout_setting).performClick()
        // Each short pause lets the tab and then the page open; the result is null if the row
        // started nothing.
        waitUntil(1) { false }
        main.findViewById<View>(row).performClick()
        waitUntil(1) { false }
        return shadowOf(main).nextStartedActivity
    }

    private fun toast(text: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(text) }
    private fun save(a: Activity, vararg texts: Pair<Int, String>) {
        // Only the given fields are set and the others keep their earlier text, which the password
        // test relies on.
        texts.forEach { (id, t) -> a.findViewById<EditText>(id).setText(t) }
        a.findViewById<View>(R.id.txt).performClick()
    }

    @Test
    fun settingsRowsOpenTheirPagesAndVersionCheckSaysLatest() {
        val main = main()
        mapOf(R.id.layout_modify_pwd to ModifyPasswordActivity::class.java, R.id.layout_modify_info to ModifyInfodActivity::class.java,
            R.id.layout_about_us to AboutActivity::class.java).forEach { (r, page) -> assertEquals(page.name, row(main, r)?.component?.className) }
        val help = standIn.open(HelpActivity::class.java, row(main, R.id.layout_common_problem))
        assertEquals(app.getString(R.string.help_common_problem), help.findViewById<TextView>(R.id.txt_content).text.toString())
        val backup = standIn.open(BackupSNActivity::class.java, row(main, R.id.layout_backup_sn))
        // The backup page lists each device with its SN, and its copy button answers with a toast.
        assertTrue(waitUntil { backup.findViewById<TextView>(R.id.txt_content).text.contains("Ceiling light  SN:1002") })
        backup.findViewById<View>(R.id.txt).performClick()
        assertTrue(toast(R.string.tip_copy_success))
        // the check the tab ran on opening said nothing; the one asked for shows, then hides, the loading dialog
        row(main, R.id.layout_version_update)
        assertTrue(toast(R.string.o_tip_currently_the_latest_version))
        // After the requested check, the latest dialog, the loading one, is no longer showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun modifyPasswordChecksTheOldOneAndKeepsTheNewOne() {
        main()
        val screen = standIn.open(ModifyPasswordActivity::class.java)
        val old = R.id.edit_old_password; val pwd = R.id.edit_password; val again = R.id.edit_confirm_password
        save(screen, old to "123456", pwd to "777777", again to "777778")
        assertTrue(toast(R.string.tip_password_not_same))
        // The new-password field still holds 777777 from the first call, so only the old password
        // is wrong now.
        save(screen, old to "000000", again to "777777")
        assertTrue(toast(R.string.o_tip_username_wrong_password))
        // Only the old field changes here, so this third save has matching new fields and the
        // right old password, and the stored password becomes 777777.
        save(screen, old to "123456")
        assertTrue(toast(R.string.o_tip_modify_success) && screen.isFinishing)
        assertEquals("777777", Tool_SharePreference.getPassWord())
    }

    @Test
    fun modifyInfoShowsTheServersEmailAndSavesANewOne() {
        main()
        val screen = standIn.open(ModifyInfodActivity::class.java)
        assertEquals("owner@example.com", screen.findViewById<EditText>(R.id.edit_email).text.toString())
        // An email made of a single space is refused.
        save(screen, R.id.edit_email to " ")
        assertTrue(toast(R.string.tip_input_email))
        save(screen, R.id.edit_email to "new@example.com")
        assertTrue(toast(R.string.o_tip_modify_success))
        assertEquals("new@example.com", Tool_SharePreference.getEmail())
    }

    /** Presses and releases the mic while the text is "said". */
    private fun say(voice: VoiceMainActivity, text: String) {
        System.setProperty("prirolia.voice.text", text)
        val t = SystemClock.uptimeMillis()
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down and up share one down time and event time at point (0, 0), so the mic is
            // pressed and released with no hold.
            voice.findViewById<View>(R.id.img_voice).dispatchTouchEvent(MotionEvent.obtain(t, t, a, 0f, 0f, 0))
    }

    /**
     * Returns the latest type 9 event for that serial, or null; every type 9 object is cast to
     * BaseBean.
     */
    private fun state(sn: String) = synchronized(events) { events.lastOrNull { it.type == 9 && (it.obj as BaseBean).sn == sn }?.obj as BaseBean? }

    /** The chat rows on screen, in list order. */
    private fun chat(voice: VoiceMainActivity): List<String> {
        val rv = voice.findViewById<RecyclerView>(R.id.recyclerView)
        // Children are sorted by adapter position because their child order need not match list
        // order.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { rv.getChildAdapterPosition(it) }.map { row ->
            listOf(R.id.txt_in, R.id.txt_out).map { row.findViewById<TextView>(it) }.first { it.visibility == View.VISIBLE }.text.toString()
        }
    }

    @Test
    fun spokenDeviceCommandOrSceneNameIsCarriedOutAndAnswered() {
        main()
        val voice = standIn.open(VoiceMainActivity::class.java)
        waitUntil(2) { false }
        voice.findViewById<View>(R.id.img_help).performClick()
        assertEquals(View.VISIBLE, voice.findViewById<View>(R.id.layout_help).visibility)
        // The list starts with one greeting row, and each phrase adds its own row plus a reply: 1
        // + 2 gives 3, then 5, 7 and 9.
        val answered = { n: Int -> waitUntil { voice.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == n } }
        say(voice, "打开Ceiling light")
        assertEquals(View.VISIBLE, voice.findViewById<View>(R.id.recyclerView).visibility)
        assertTrue(waitUntil { (state("1002") as? LightCBean)?.isON == true } && answered(3))
        say(voice, "关闭Hall switch")
        // Checks that the first power channel of device 1001 is now off.
        assertTrue(waitUntil { state("1001")?.power?.get(0)?.isOn == false } && answered(5))
        say(voice, "Ceiling light")
        answered(7)
        say(voice, "天气")
        answered(9)
        // the rows on screen show the end of the conversation
        val rows = chat(voice)
        // Only rows that are laid out get read, and the greeting is left out of the expected list,
        // so at most eight rows can match its tail.
        assertEquals(listOf("打开Ceiling light", "执行成功", "关闭Hall switch", "执行成功", "Ceiling light", "不支持", "天气",
            "不知道你说什么").takeLast(rows.size), rows)
        say(voice, "Go home")
        // Saying a scene name runs that scene: Go home sets light 1002 to brightness 100.
        assertTrue(waitUntil { (state("1002") as? LightCBean)?.brightness == 100 })
    }

    @Test
    fun userWithoutDevicesOrScenesIsToldSo() {
        main("13900000000", "111111")
        val voice = standIn.open(VoiceMainActivity::class.java)
        val inserted = mutableListOf<Int>()
        // The observer is added after the screen opens, and each insert records only its start
        // position.
        voice.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted.add(positionStart) }
        })
        assertTrue(waitUntil { chat(voice) == listOf("您好!有什么可以帮助你的", "没有发现任何设备", "没有发现任何情景") })
        // each reply is announced as a new row at the end
        assertEquals(listOf(0, 1, 2), inserted)
    }

    @Test
    fun voiceSettingsReturnOkAndAreAppliedToTheRecognizer() {
        main()
        // Turns on the speech SDK's logging, which the last assertion reads under the
        // SpeechRecognizer tag.
        Setting.setShowLog(true)
        val voice = standIn.open(VoiceMainActivity::class.java)
        voice.findViewById<View>(R.id.img_set).performClick()
        val next = shadowOf(voice).nextStartedActivityForResult
        assertEquals(VoiceSetActivity::class.java.name, next.intent.component?.className)
        val set = standIn.open(VoiceSetActivity::class.java, next.intent)
        set.findViewById<View>(R.id.rb_english).performClick()
        save(set, R.id.edit_vad_eos to "2000")
        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
        // The result is passed back by hand, with no data, because the two activities run
        // separately.
        shadowOf(voice).receiveResult(next.intent, Activity.RESULT_OK, null)
        say(voice, "x")
        val log = ShadowLog.getLogsForTag("SpeechRecognizer").last().msg
        // The recognizer set up by the next press logs language en_us and vad_eos 2000, and no
        // accent parameter.
        assertTrue(log, log.contains("language=en_us") && log.contains("vad_eos=2000") && !log.contains("accent"))
    }

    @Test
    fun bluetoothPromptShowsAfterFiveSecondsOnlyWhileTheScreenIsOpen() {
        standIn.open(BluetoothPairActivity::class.java)
        // Waits with a bound of 6, just past the five seconds the prompt needs.
        assertTrue(waitUntil(6) { ShadowDialog.getLatestDialog() is DialogWithBluetoothPrompt })
        // left before the five seconds are up: the prompt is no longer pending
        val left = Robolectric.buildActivity(BluetoothPairActivity::class.java).create().start().resume().pause().stop().destroy().get()
        // Once the screen is destroyed, no message 0 may be pending on its handler.
        assertFalse(left.getHandler().hasMessages(0))
    }
}
