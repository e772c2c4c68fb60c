/*
 * Tests the device SDK below the UI: commands sent through the rule's local server, the devdata
 * converter, and the frames that control classes build. The test class subscribes to EventBus
 * before each test and collects every ResultEvent on the main thread. await() polls that list for
 * an event type, and loggedIn() uses it to connect and then log in, in that order. The frame tests
 * override send() to capture the built device instead of sending it.
 */
package com.prirolia.sdk

import com.prirolia.StandInRule
import com.prirolia.protocol.`object`.device.AirType5Device
import com.prirolia.protocol.`object`.device.Device
import com.prirolia.protocol.`object`.device.TranDevice
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Air2ABean
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.AirABean
import com.prirolia.sdk.bean.device.AirCentralHotelBean
import com.prirolia.sdk.bean.device.LightCBean
import com.prirolia.sdk.control.Air2AControl
import com.prirolia.sdk.control.Air5Control
import com.prirolia.sdk.control.AirAControl
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.utils.DevicePowerUtil
import com.prirolia.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkTest {
    @get:Rule val standIn = StandInRule()
    /**
     * Filled only by onEvent on the main thread and never cleared during a test, so await()
     * returns the latest match of a type.
     */
    private val events = mutableListOf<ResultEvent>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultEvent) { events.add(event) }

    @Before fun register() = EventBus.getDefault().register(this)
    @After fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * Waits for any event of the type, then returns the last one; if none arrived before the wait
     * ended, last() throws NoSuchElementException.
     */
    private fun await(type: Int) = events.also { waitUntil { it.any { e -> e.type == type } } }.last { it.type == type }

    private fun loggedIn() {
        PublicServer.getInstance().connect("127.0.0.1", standIn.server.port, "")
        // Login is sent only after the type 1 event that follows connect, and the test goes on
        // only after a type 3 event.
        await(1)
        PublicCmd.getInstance().login("13800000000", "123456", "20000")
        await(3)
    }

    @Test
    fun switchingALightOnComesBackAsItsNewState() {
        loggedIn()
        val light = LightCBean().apply { sn = "1002"; type = 4; brightness = 80 }
        DevicePowerUtil.control(light, true)
        // The new state comes back as a type 9 event that keeps the brightness of 80 and shows the
        // light on.
        val state = await(9).obj as LightCBean
        assertEquals("1002", state.sn)
        assertEquals(80, state.brightness)
        assertTrue(state.isON)
    }

    @Test
    fun centralAirDevdataIsReadByTheHotelConverter() {
        val device = TranDevice().apply { id = "1005"; type = 20; devdata = "00030001" + "18" + "A1" + "B2" + "A3" + "B1" + "1A" }
        // Needs no connection or login, since the converter works from the devdata string alone.
        val bean = PublicDeviceConvert.getInstance().convertBean(device) as AirCentralHotelBean
        assertEquals(24, bean.roomTemp)
        assertTrue(bean.isOn)
        assertEquals(3, bean.mode)
        assertEquals(1, bean.speed)
        assertEquals(26, bean.temp)
    }

    @Test
    fun addingAGatewayIsPostedAs13AndAgainAs110() {
        loggedIn()
        PublicCmd.getInstance().receiveDeviceAddCenter("a0b1c2d3e4f6", "Gateway-4F6", "Living room", "r1")
        // The lower-case MAC comes back upper-cased as the serial.
        assertEquals("A0B1C2D3E4F6", (await(13).obj as BaseBean).sn)
        PublicCmd.getInstance().receiveDeviceAddCenter("a0b1c2d3e4f6", "Gateway-4F6", "Living room", "r1")
        // Adding the same gateway a second time posts a type 255 event carrying 110 instead of a
        // type 13 event.
        assertEquals(110, await(255).obj)
    }

    @Test
    fun air2AFrameKeepsProtectionTemperatureAndPriceInPlace() {
        val frames = mutableListOf<String>()
        val control = object : Air2AControl() { override fun send(device: Device) { frames.add((device as TranDevice).devdata) } }
        // protection temperature 0 (the default), lamp off, price 1.05, from their fixed place on
        control.setPrice(Air2ABean().apply { sn = "1007"; type = 42 }, 1.05)
        // single() also fails the test if more than one frame was sent.
        assertEquals("00" + "00" + "0105", frames.single().substring(42))
    }

    @Test
    fun sweepCommandsSetTheAutoOrTheManualFlag() {
        val sent = mutableListOf<AirType5Device>()
        val air5 = object : Air5Control() { override fun send(device: Device) { sent.add(device as AirType5Device) } }
        val airA = object : AirAControl() { override fun send(device: Device) { sent.add(device as AirType5Device) } }
        air5.setSweepManual(Air5Bean().apply { sn = "1003"; type = 5; temp = 24 })
        airA.setSweepManual(AirABean().apply { sn = "1008"; type = 10; temp = 24 })
        air5.setSweepAuto(Air5Bean().apply { sn = "1003"; type = 5; temp = 24 })
        // The pairs follow call order: manual sweep on both controls gives (0, 1), and auto sweep
        // on Air5Control gives (1, 0).
        assertEquals(listOf(0 to 1, 0 to 1, 1 to 0), sent.map { it.adirect to it.mdirect })
    }
}
