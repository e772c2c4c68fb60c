/*
 * Robolectric tests that drive device screens against the server supplied by StandInRule. Each
 * test logs in or opens an activity through the rule, clicks views, and waits until the screen
 * shows the state the server reports back. Home navigation goes through showRoom and tapDevice,
 * which return the intent the tapped row started. That intent is handed to standIn.open, so the
 * device screen starts with the same extras. The last test skips the UI: for each brand it checks
 * that the command frame a control builds converts back through PublicDeviceConvert into a bean
 * with the same fields.
 */
package com.prirolia.device

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.prirolia.BaseDeviceModel
import com.prirolia.StandInRule
import com.prirolia.next
import com.prirolia.showRoom
import com.prirolia.tapDevice
import com.prirolia.activities.MainActivity
import com.prirolia.happ.R
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.protocol.`object`.device.TranDevice
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.AirCentralCorondeBean
import com.prirolia.sdk.bean.device.AirCentralHotelBean
import com.prirolia.sdk.bean.device.AirCentralPanasonicBean
import com.prirolia.sdk.control.AirCentralCorondeControl
import com.prirolia.sdk.control.AirCentralHotelControl
import com.prirolia.sdk.control.AirCentralPanasonicControl
import com.prirolia.sdk.control.BaseControl
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.AirCentralMainActivity
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceTest {
    /**
     * As a JUnit rule it is set up again before each test, and it supplies logIn, open and the
     * server the screens talk to.
     */
    @get:Rule val standIn = StandInRule()
    /**
     * Used only to resolve string resources, so the assertions hold in whatever locale the
     * resources resolve to.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Sets main, which tap reads, so this must run first in any test that taps a home row; room is
     * the pager index, 0 being the first room.
     */
    private fun home(room: Int = 0) {
        main = standIn.logIn()
        showRoom(main, room)
    }

    /**
     * Returns the started intent, or null when the tap started nothing; callers use safe calls, so
     * a null fails the assertion instead of throwing.
     */
    private fun tap(name: String) = tapDevice(main, name)

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun modelWithoutItsDeviceReadsNoneAndReturns() {
        // The read runs on its own thread and gets 5000 ms; if reading baseBean blocked, the
        // thread would still be alive after join and the test would fail instead of hanging.
        val read = Thread { BaseDeviceModel().baseBean }.apply { start(); join(5000) }
        assertFalse(read.isAlive)
    }

    @Test
    fun centralAirOpensFromHomeAndEachCommandComesBackAsItsState() {
        home(1)
        val intent = tap("Central air")
        assertEquals(AirCentralMainActivity::class.java.name, intent?.component?.className)
        val air = standIn.open(AirCentralMainActivity::class.java, intent)
        // The server's starting state for this unit: powered off with a set point of 24.
        assertEquals(app.getString(R.string.o_shut_down), text(air, R.id.txt_state_power))
        assertEquals("24", text(air, R.id.txt_set_temp))
        // switched off, a mode is refused
        air.findViewById<View>(R.id.img_model).performClick()
        // The mode picker is a dialog, and getLatestDialog returns the one the click above just
        // opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_cold).performClick()
        // The toast is read at once, with no wait, because the refusal is shown on the screen
        // before any reply.
        assertEquals(app.getString(R.string.o_tip_please_turn_on_the_air), ShadowToast.getTextOfLatestToast())
        air.findViewById<View>(R.id.txt_power).performClick()
        // From here on each change is awaited, because the state fields change only when the
        // server's report comes back.
        assertTrue(waitUntil { text(air, R.id.txt_state_power) == app.getString(R.string.o_start_up) })
        air.findViewById<View>(R.id.img_temp_plus).performClick()
        // One plus step from 24 must come back as 25 in the state field, not only in the set
        // field.
        assertTrue(waitUntil { text(air, R.id.txt_state_temp) == "25" })
        air.findViewById<View>(R.id.img_model).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_heat).performClick()
        assertTrue(waitUntil { text(air, R.id.txt_state_mode) == app.getString(R.string.o_heat) })
        air.findViewById<View>(R.id.img_speed).performClick()
        // The speed picker is a separate dialog; layout_high is its high row.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layout_high).performClick()
        assertTrue(waitUntil { text(air, R.id.txt_state_speed) == app.getString(R.string.o_high) })
    }

    @Test
    fun deviceInfoShowsNameRoomGatewayAndMovesToAnotherRoom() {
        home()
        val intent = tap("Ceiling light")
        assertEquals(DeviceInfoActivity::class.java.name, intent?.component?.className)
        val info = standIn.open(DeviceInfoActivity::class.java, intent)
        assertEquals("Ceiling light", text(info, R.id.txt_name))
        assertEquals("Living room", text(info, R.id.txt_room_name))
        assertTrue(waitUntil { info.findViewById<View>(R.id.layout_gateway_info).visibility == View.VISIBLE })
        assertEquals("Gateway-4E5", text(info, R.id.txt_center_name))
        info.findViewById<View>(R.id.layout_room).performClick()
        val moveIntent = next(info)
        assertEquals(DeviceMoveToRoomActivity::class.java.name, moveIntent?.component?.className)
        val move = standIn.open(DeviceMoveToRoomActivity::class.java, moveIntent)
        val rooms = move.findViewById<ListView>(R.id.listView)
        waitUntil { rooms.adapter?.count ?: 0 > 0 }
        shadowOf(rooms).performItemClick(1)
        assertTrue(waitUntil { move.isFinishing })
        assertEquals(app.getString(R.string.o_tip_modify_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun temperatureStaysWithinTheBrandsRange() {
        // a hotel unit (5..35) at its top, then at its bottom
        val bean = AirCentralHotelBean().apply { sn = "1005"; type = 20; name = "Central air"; isOn = true; minTemp = 5; maxTemp = 35; temp = 35 }
        // The bean goes in under the "BaseBean" extra, so the screen starts from this state rather
        // than from a tapped home row.
        val air = standIn.open(AirCentralMainActivity::class.java, Intent().putExtra("BaseBean", bean))
        air.findViewById<View>(R.id.img_temp_plus).performClick()
        // At maxTemp 35, plus must leave the set point at 35 rather than 36.
        assertEquals("35", text(air, R.id.txt_set_temp))
        val low = standIn.open(AirCentralMainActivity::class.java, Intent().putExtra("BaseBean", bean.apply { temp = 5 }))
        // At minTemp 5, minus must leave the set point at 5 rather than 4.
        low.findViewById<View>(R.id.img_temp_reduce).performClick()
        assertEquals("5", text(low, R.id.txt_set_temp))
    }

    @Test
    fun eachBrandsCommandFrameReadsBackAsTheStateItSets() {
        // Holds the last frame any control tried to send; it is overwritten on every setModel
        // call.
        var frame: TranDevice? = null
        // Each control is an anonymous subclass whose send only stores the frame, so the test
        // reads exactly what setModel built. The cast fails if a control sends anything other than
        // a TranDevice.
        val brands = listOf<Pair<BaseBean, BaseControl>>(
            AirCentralPanasonicBean() to object : AirCentralPanasonicControl() { override fun send(d: Device) { frame = d as TranDevice } },
            AirCentralCorondeBean() to object : AirCentralCorondeControl() { override fun send(d: Device) { frame = d as TranDevice } },
            AirCentralHotelBean() to object : AirCentralHotelControl() { override fun send(d: Device) { frame = d as TranDevice } })
        // the modes each brand's dialog offers (0 auto, 1 cold, 2 dry, 3 fan, 4 heat)
        val modes = listOf(listOf(0, 1, 2, 3, 4), listOf(1, 3, 4), listOf(1, 3, 4))
        // brands and modes are matched by index, so the two lists must stay in the same order.
        brands.forEachIndexed { i, (bean, control) ->
            bean.sn = "1005"; bean.type = 20
            // Every offered mode is crossed with speeds 0 to 3. That gives 5 × 4 = 20 frames for
            // the first brand and 3 × 4 = 12 for each of the others.
            for (mode in modes[i]) for (speed in 0..3) {
                // The beans are held as BaseBean, so the brand setters are looked up on the
                // runtime class.
                val state = (bean as Any).javaClass
                state.getMethod("setOn", Boolean::class.java).invoke(bean, true)
                // Fixed values of 9 and 27 keep the room temperature and the set point apart, so a
                // swapped field shows up as a mismatch.
                state.getMethod("setRoomTemp", Int::class.java).invoke(bean, 9)
                state.getMethod("setSpeed", Int::class.java).invoke(bean, speed)
                state.getMethod("setTemp", Int::class.java).invoke(bean, 27)
                // setModel is the call under test; its frame lands in frame through the overridden
                // send, and frame!! below fails if nothing was sent.
                control.javaClass.getMethod("setModel", BaseBean::class.java, Int::class.java).invoke(control, bean, mode)
                // Only the encoded devdata is carried over, wrapped in a fresh TranDevice with id
                // 1005 and type 20, so the result depends only on what the control wrote.
                val read = PublicDeviceConvert.getInstance().convertBean(TranDevice().apply { id = "1005"; type = 20; devdata = frame!!.devdata })
                // From type 20 and the data, the converter must choose the same brand class the
                // frame came from.
                assertEquals(bean.javaClass, read.javaClass)
                // The message names the bean class and the raw devdata, so a failure shows which
                // frame broke. The expected list follows the getter order: on, room temperature 9,
                // mode, speed, set point 27.
                assertEquals("${bean.javaClass.simpleName} ${frame!!.devdata}", listOf(true, 9, mode, speed, 27),
                    listOf("isOn", "getRoomTemp", "getMode", "getSpeed", "getTemp").map { read.javaClass.getMethod(it).invoke(read) })
            }
        }
    }
}
