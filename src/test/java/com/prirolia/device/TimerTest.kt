/*
 * Robolectric tests for timers: the generic timer list and editor reached from the central air
 * screen, and the timer plug's slots, slot editor and remote pairing. Each test logs in, opens a
 * device from a home room and drives its timer screens. Results are checked in the UI and, for the
 * plug, in the state the StandInServer holds, which serverState reads by reflection. The list test
 * builds TimerActivity with a controller of its own, so the list can be paused while the editor is
 * in front and resumed before its rows are checked.
 */
package com.prirolia.device

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import com.prirolia.StandInRule
import com.prirolia.next
import com.prirolia.showRoom
import com.prirolia.tapDevice
import com.prirolia.activities.MainActivity
import com.prirolia.happ.R
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.standin.StandInServer
import com.prirolia.ui.activity.device.air.AirCentralMainActivity
import com.prirolia.ui.activity.device.timerplug.TimerPlugMainActivity
import com.prirolia.ui.activity.device.timerplug.TimerPlugTimerSetActivity
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.activity.timer.TimerSetCurrencyActivity
import com.prirolia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormatSymbols

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // tall enough to show every row
class TimerTest {
    /**
     * A JUnit rule, set up fresh before each test, so timers saved in one test are not seen by
     * another.
     */
    @get:Rule val standIn = StandInRule()
    private lateinit var main: MainActivity
    /**
     * shortWeekdays is indexed by the Calendar day constants, with Sunday at 1, so days[2] is
     * Monday and days[6] is Friday in the expected rows.
     */
    private val days = DateFormatSymbols.getInstance().shortWeekdays

    /** Logs in, swipes to the room and taps the device's row; returns the intent of its screen. */
    private fun device(room: Int, name: String): Intent {
        main = standIn.logIn()
        showRoom(main, room)
        // !! fails the test at once if the tap started no screen.
        return tapDevice(main, name)!!
    }

    /**
     * Each pair is a picker id and its value, set in the latest dialog before txt_confirm is
     * clicked, so the confirm reads the new values.
     */
    private fun dialogPick(vararg picks: Pair<Int, Int>) {
        val dialog = ShadowDialog.getLatestDialog()
        for ((id, value) in picks) dialog.findViewById<NumberPicker>(id).value = value
        dialog.findViewById<View>(R.id.txt_confirm).performClick()
    }

    /** The device's state as the stand-in server keeps it. */
    private fun serverState(sn: String): Map<String, Any?> {
        // devices is a private field of StandInServer, so it is opened by reflection; its map is
        // keyed by serial number.
        val devices = StandInServer::class.java.getDeclaredField("devices").apply { isAccessible = true }
        // An unknown serial gives null, which makes the cast to Device fail and the test error
        // out.
        return ((devices.get(standIn.server) as Map<*, *>)[sn] as Device).data
    }

    @Test
    fun deviceTimerIsAddedListedEditedAndDeleted() {
        val air = standIn.open(AirCentralMainActivity::class.java, device(1, "Central air"))
        air.findViewById<View>(R.id.img_timer).performClick()
        // a controller of its own, so the list pauses while the editor is in front and resumes after
        val screen = Robolectric.buildActivity(TimerActivity::class.java, next(air)).setup()
        val timers = screen.get().findViewById<ListView>(R.id.listView)
        // Maps each adapter item to its string, and gives no rows while the adapter is still
        // unset.
        fun rows() = (0 until (timers.adapter?.count ?: 0)).map { timers.adapter.getItem(it).toString() }
        // open must make the list screen start the editor. The list is paused while the editor
        // runs and resumed only after the editor finishes, as it would be with the editor in
        // front.
        fun edit(open: () -> Unit, change: (Activity) -> Unit) {
            open()
            val intent = next(screen.get())!!
            assertEquals(TimerSetCurrencyActivity::class.java.name, intent.component!!.className)
            screen.pause()
            val editor = standIn.open(TimerSetCurrencyActivity::class.java, intent)
            change(editor)
            // The editor finishes only after the server accepts the save or delete, so this
            // doubles as the success check.
            assertTrue(waitUntil { editor.isFinishing })
            screen.resume()
        }
        // A new device starts with no timers.
        assertTrue(waitUntil { timers.adapter != null } && rows().isEmpty())
        edit({ screen.get().findViewById<View>(R.id.txt).performClick() }) {
            it.findViewById<View>(R.id.txt_time).performClick()
            dialogPick(R.id.picker_hour to 7, R.id.picker_minute to 30)
            // Checking children 1 and 5 shows up in the row below as days[2] and days[6], one
            // index higher than the child index.
            val week = it.findViewById<LinearLayout>(R.id.layout_week)
            (week.getChildAt(1) as CheckBox).isChecked = true
            (week.getChildAt(5) as CheckBox).isChecked = true
            // The off radio makes the timer's action show as o_close in the row.
            it.findViewById<View>(R.id.radio_off).performClick()
            it.findViewById<View>(R.id.txt).performClick()
        }
        // A row reads as the time, the chosen days, then the action text, separated by single
        // spaces.
        assertTrue(waitUntil { rows() == listOf("07:30 ${days[2]} ${days[6]} ${air.getString(R.string.o_close)}") })
        edit({ shadowOf(timers).performItemClick(0) }) {
            // Reopening row 0 must load the saved 07:30 back into the editor.
            assertEquals("07:30", it.findViewById<TextView>(R.id.txt_time).text.toString())
            it.findViewById<View>(R.id.radio_on).performClick()
            it.findViewById<View>(R.id.txt).performClick()
        }
        // Only the action changes; the time and the days survive the edit.
        assertTrue(waitUntil { rows() == listOf("07:30 ${days[2]} ${days[6]} ${air.getString(R.string.o_open)}") })
        edit({ shadowOf(timers).performItemClick(0) }) { it.findViewById<View>(R.id.txt_delete).performClick() }
        assertTrue(waitUntil { rows().isEmpty() })
        // The controller was built outside the rule, so it is taken down here in lifecycle order.
        screen.pause().stop().destroy()
    }

    private fun plug(): TimerPlugMainActivity {
        // The plug is in the first room, at pager index 0.
        val intent = device(0, "Timer plug")
        assertEquals(TimerPlugMainActivity::class.java.name, intent.component!!.className)
        return standIn.open(TimerPlugMainActivity::class.java, intent)
    }

    @Test
    fun timerPlugSlotIsSetOnTheDeviceAndItsSwitchDisablesIt() {
        val plug = plug()
        val slots = plug.findViewById<RecyclerView>(R.id.recyclerView)
        fun slot(i: Int) = slots.getChildAt(i).findViewById<TextView>(R.id.txt_content).text.toString()
        // The plug has six slots, and the tall screen lets all six rows be laid out, so getChildAt
        // can reach each one.
        assertEquals(6, slots.childCount)
        assertEquals(plug.getString(R.string.o_timerplug_nor_timer), slot(0))
        // Clicking the row layout of slot 0 opens the editor for that slot.
        slots.getChildAt(0).findViewById<View>(R.id.layout).performClick()
        val set = standIn.open(TimerPlugTimerSetActivity::class.java, next(plug))
        // a period: off from 07:30 for 20 minutes
        set.findViewById<View>(R.id.btn_right).performClick()
        // The check never passes, so this only lets a wait of 1 go by for the tab change to
        // settle.
        waitUntil(1) { false }
        // txt_close makes the period's action off, which the slot text shows as o_close.
        set.findViewById<View>(R.id.txt_close).performClick()
        set.findViewById<View>(R.id.layout_start_time).performClick()
        dialogPick(R.id.picker_hour to 7, R.id.picker_minute to 30)
        set.findViewById<View>(R.id.layout_continue_time).performClick()
        // picker_number holds the period length in minutes.
        dialogPick(R.id.picker_number to 20)
        set.findViewById<View>(R.id.txt_save).performClick()
        assertTrue(waitUntil { set.isFinishing })
        // enable bit and slot 0, 07:30, period byte: mode 5 and 20 minutes
        assertEquals("8510071e94", serverState("1006")["timers"])
        // The slot's text starts with the time and the action, followed by a line break; the
        // 20-minute length appears later in the text.
        assertTrue(waitUntil { slot(0).startsWith("07:30 ${plug.getString(R.string.o_close)}\n") && slot(0).contains(" 20") })
        val switch = slots.getChildAt(0).findViewById<CompoundButton>(R.id.switchButton)
        // A newly saved slot comes back switched on.
        assertTrue(switch.isChecked)
        switch.performClick()
        // Turning the switch off changes only the enable part of the stored value; the time and
        // the period stay as they were.
        assertTrue(waitUntil { serverState("1006")["timers"] == "8500071e94" })
        // The child is looked up again because the row can be rebound when the new state arrives.
        assertTrue(waitUntil { !slots.getChildAt(0).findViewById<CompoundButton>(R.id.switchButton).isChecked })
    }

    @Test
    fun pointTabSavesItsOwnModeAfterThePeriodTabWasOpened() {
        val plug = plug()
        // Slot 1 this time, so the stored value must name slot 1 rather than slot 0.
        plug.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).findViewById<View>(R.id.layout).performClick()
        val set = standIn.open(TimerPlugTimerSetActivity::class.java, next(plug))
        // The period tab is opened first and then left, so the save must use the point tab's mode
        // and not the period tab's.
        set.findViewById<View>(R.id.btn_right).performClick()
        waitUntil(1) { false }
        set.findViewById<View>(R.id.btn_left).performClick()
        waitUntil(1) { false }
        set.findViewById<View>(R.id.txt_save).performClick()
        assertTrue(waitUntil { set.isFinishing })
        // enable bit and slot 1, the time, then mode 4 (the point tab's on) with no period
        assertTrue(serverState("1006")["timers"].toString(), Regex("8511....40").matches(serverState("1006")["timers"].toString()))
    }

    @Test
    fun pairingSendsTheRemotesChosenKeys() {
        val plug = plug()
        // The typed serial becomes part of the server key, as "remote:" followed by the serial.
        plug.findViewById<EditText>(R.id.edit_sn).setText("C15253AB12CD34")
        val keys = plug.findViewById<LinearLayout>(R.id.layout_keys)
        (keys.getChildAt(0) as CheckBox).performClick()
        (keys.getChildAt(2) as CheckBox).performClick()
        // The pairing request goes out with only the first and third key boxes ticked.
        plug.findViewById<View>(R.id.txt_pair).performClick()
        // off flag, then keys 1 and 3 as the low bits of the first key byte
        assertTrue(waitUntil { serverState("1006")["remote:C15253AB12CD34"] == "0005000000" })
    }
}
