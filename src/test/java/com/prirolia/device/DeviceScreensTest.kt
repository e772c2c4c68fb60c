/*
 * Checks device screens against the server that StandInRule starts, reading that server's private
 * devices map by reflection to compare what the UI sent. Most tests log in, swipe the home tab to
 * a room, tap a device row and open the screen it asks for. The split-air sweep test runs no UI or
 * server. It puts a PublicControl with a frame-capturing Air2AControl into an AirModel and reads
 * the sent frames directly. home must run before list or tap, because main is lateinit.
 */
package com.prirolia.device

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.StandInRule
import com.prirolia.next
import com.prirolia.showRoom
import com.prirolia.tapDevice
import com.prirolia.activities.MainActivity
import com.prirolia.activities.air.AirPairActivity
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.happ.R
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.protocol.`object`.device.TranDevice
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.control.Air2AControl
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.standin.StandInServer
import com.prirolia.ui.activity.device.RoadActivity
import com.prirolia.ui.activity.device.air.AirMainActivity
import com.prirolia.ui.activity.device.air.model.AirModel
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    @get:Rule val standIn = StandInRule()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    /**
     * This is a getter, so each use finds the list again in whatever main currently holds.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerView)

    private fun home(room: Int) {
        main = standIn.logIn()
        showRoom(main, room)
    }

    private fun tap(name: String) = tapDevice(main, name)

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /** The device as the stand-in server keeps it. */
    @Suppress("UNCHECKED_CAST")
    private fun server(sn: String) = (StandInServer::class.java.getDeclaredField("devices")
        .apply { isAccessible = true }.get(standIn.server) as Map<String, Device>).getValue(sn)

    @Test
    fun splitAirPowersOnAndRaisesTheTemperature() {
        home(1)
        // Both air devices go through the same steps. Each name is paired with its serial number
        // so that the server's copy of that device can be checked.
        for ((name, sn) in listOf("Air conditioner" to "1003", "Split air" to "1007")) {
            val intent = tap(name)
            assertEquals(AirMainActivity::class.java.name, intent?.component?.className)
            val air = standIn.open(AirMainActivity::class.java, intent)
            val v = air.window.decorView
            assertEquals(app.getString(R.string.o_shut_down), text(v, R.id.txt_state_power))
            click(air, R.id.txt_power)
            // Power is confirmed from the shown state, which changes only after the command round
            // trip, so it is polled.
            assertTrue(waitUntil { text(v, R.id.txt_state_power) == app.getString(R.string.o_start_up) })
            click(air, R.id.img_temp_plus)
            assertTrue(waitUntil { text(v, R.id.txt_state_temp) == "27" })
            // The server must hold the power state and the same 27 the screen shows.
            assertEquals(listOf(true, 27), listOf(server(sn).data["on"], server(sn).data["temp"]))
            // Only device 1007 is checked for the device-temperature line. The expected 31 comes
            // from the server's data.
            if (sn == "1007") assertEquals(app.getString(R.string.o_air_device_temp) + ":31°C", text(v, R.id.txt_device_temp))
        }
    }

    @Test
    fun splitAirSweepAfterASpeedChangeGoesOutAsASweep() {
        val frames = mutableListOf<String>()
        val control = PublicControl()
        // The private air2AControl field is replaced by a subclass whose send records the frame
        // text and sends nothing. A device that is not a TranDevice would fail the cast.
        PublicControl::class.java.getDeclaredField("air2AControl").apply { isAccessible = true }.set(control,
            object : Air2AControl() { override fun send(device: Device) { frames.add((device as TranDevice).devdata) } })
        val model = AirModel().apply { publicControl = control }
        // The listener does nothing, because only the frames matter here. Setting the state
        // listener gives the model its device bean.
        model.setCurrentStateListener(Air2ABean().apply { sn = "1007"; type = 42 }, object : AirModel.OnCurrentStateListener {
            override fun onType(type: Int, minTemp: Int, maxTemp: Int) {}
            override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int, sweep: Int) {}
            override fun onDeviceTemp(temp: Int) {}
        })
        // The speed change goes first, so that the following sweep call is checked for still
        // producing a sweep frame.
        model.speed(2)
        model.sweep(2)
        // the group after "0001", the command and the code group: "03" speed, "07" sweep
        assertEquals(listOf("03", "07"), frames.map { it.substring(10, 12) })
    }

    @Test
    fun pairingSendsThePickedCode() {
        home(1)
        val air = standIn.open(AirMainActivity::class.java, tap("Air conditioner"))
        click(air, R.id.img_pair)
        val pair = standIn.open(AirPairActivity::class.java, next(air))
        // none picked: nothing is sent
        click(pair, R.id.txt_open)
        assertEquals(app.getString(R.string.o_tip_pick_code), ShadowToast.getTextOfLatestToast())
        val codes = pair.findViewById<RecyclerView>(R.id.recyclerView)
        // The code list loads asynchronously, and at least three rows must exist before the third
        // one is picked.
        assertTrue(waitUntil { codes.childCount > 2 })
        codes.getChildAt(2).performClick()
        assertEquals("Gree 3", text(pair.window.decorView, R.id.txt_code))
        // The group is still unset on the server here, so the later wait proves the open click
        // sent it.
        assertNull(server("1003").data["group"])
        click(pair, R.id.txt_open)
        assertTrue(waitUntil { server("1003").data["group"] == 3 && server("1003").data["on"] == true })
        click(pair, R.id.img_temp_plus)
        assertTrue(waitUntil { server("1003").data["temp"] == 27 })
    }

    @Test
    fun multiWaySwitchSwitchesOneWayAndKeepsItsName() {
        home(0)
        val intent = tap("Hall switch")
        assertEquals(RoadActivity::class.java.name, intent?.component?.className)
        val road = standIn.open(RoadActivity::class.java, intent)
        val ways = road.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { ways.childCount == 3 })
        val row = { i: Int -> ways.getChildAt(i) }
        assertEquals(listOf("1路", "2路", "3路"), (0..2).map { text(row(it), R.id.txt_way) })
        // A long press on a way's row asks for the rename screen.
        row(2).findViewById<View>(R.id.layout).performLongClick()
        val editIntent = next(road)
        val edit = standIn.open(EditActivity::class.java, editIntent)
        edit.findViewById<EditText>(R.id.edit_name).setText("Porch")
        click(edit, R.id.txt)
        // The two screens were built separately, so the edit's result is handed to the road screen
        // with receiveResult.
        shadowOf(road).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertTrue(waitUntil { text(row(2), R.id.txt_way) == "Porch" })
        // Only the renamed way is stored in the database, as one row holding the serial number,
        // the way and the new name.
        assertEquals(listOf(listOf("1001", "2", "Porch")),
            PriroliaDBOperation.getInstance().queryRoadNameList().map { listOf(it.sn, it.way, it.name) })
        row(1).findViewById<SwitchButton>(R.id.sb_switch).performClick()
        // After the click, the server reports the first two ways on and the third off.
        assertTrue(waitUntil { server("1001").power.map { it.on } == listOf(true, true, false) })
        // a way switched off elsewhere (the home tab's switch) follows its state event, names kept
        (0 until list.childCount).map { list.getChildAt(it) }.first { text(it, R.id.txt_title) == "Hall switch" }
            .findViewById<View>(R.id.switchButton).performClick()
        assertTrue(waitUntil { !row(0).findViewById<SwitchButton>(R.id.sb_switch).isChecked })
        // Only the first way went off. The second keeps the on state set by the earlier click.
        assertEquals(listOf(false, true), (0..1).map { row(it).findViewById<SwitchButton>(R.id.sb_switch).isChecked })
        // The state event changed no names, so the edited name is still shown.
        assertEquals(listOf("1路", "2路", "Porch"), (0..2).map { text(row(it), R.id.txt_way) })
    }
}
