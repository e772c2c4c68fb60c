package com.prirolia.set

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.prirolia.StandInRule
import com.prirolia.activities.MainActivity
import com.prirolia.config.winnermicro.UDPSmartConfig
import com.prirolia.happ.R
import com.prirolia.standin.GatewayStandIn
import com.prirolia.standin.StandInServer
import com.prirolia.ui.activity.set.add.guide.GuideConfigGateWayActivity
import com.prirolia.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // tall enough to show every row of a room
class GatewayConfigTest {
    @get:Rule val standIn = StandInRule()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity
    /**
     * Null until startGateway() runs; the timeout test never sets it.
     */
    private var gateway: GatewayStandIn? = null

    @Before fun wifi() {
        // Both config targets point to loopback, the same host the test gateway is given for its
        // cloud.
        System.setProperty("prirolia.smartconfig.target", "127.0.0.1")
        System.setProperty("prirolia.esptouch.target", "127.0.0.1")
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("HomeWifi")
        shadowOf(info).setBSSID("11:22:33:44:55:66")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        // Makes a connected Wi-Fi network the active one; the guide later shows the SSID set
        // above.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        main = standIn.logIn()
        waitUntil(2) { false }
    }

    @After fun off() {
        gateway?.stop()
        // System properties outlive a test within the same JVM, so the timeout set by one test is
        // cleared here.
        System.clearProperty("prirolia.config.timeout")
    }

    private fun startGateway(mac: String, cloudPort: Int = standIn.server.port) {
        // The cloud port defaults to the rule's server; passing another port makes the gateway
        // report to a different cloud.
        gateway = GatewayStandIn(mac, "112233445566", "127.0.0.1:$cloudPort").apply { start() }
    }

    /** Settings, "config device", the option picked, then the guide with the password typed and room picked. */
    private fun configure(option: Int, password: String, room: Int): GuideConfigGateWayActivity {
        main.findViewById<View>(R.id.layout_setting).performClick()
        waitUntil { main.findViewById<View>(R.id.layout_config_device) != null }
        main.findViewById<View>(R.id.layout_config_device).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent from the queue, so the first non-null read is
        // kept rather than read again.
        waitUntil { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        val guide = standIn.open(GuideConfigGateWayActivity::class.java, next)
        assertEquals("HomeWifi", guide.findViewById<TextView>(R.id.txt_ssid).text.toString())
        val rooms = guide.findViewById<Spinner>(R.id.spinner_room)
        // A room index of 0 or 1 is picked only after both rooms have loaded.
        waitUntil { rooms.adapter?.count == 2 }
        rooms.setSelection(room)
        guide.findViewById<EditText>(R.id.edit_password).setText(password)
        guide.findViewById<View>(R.id.txt_start).performClick()
        return guide
    }

    /**
     * Resets the toast shadow after each wait, whether it passed or failed, so the next check
     * cannot match an older toast.
     */
    private fun toast(id: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(id) }.also { ShadowToast.reset() }

    /** Whether the home tab shows the device in the room of that page. */
    private fun homeShows(page: Int, title: String): Boolean {
        main.findViewById<View>(R.id.layout_home).performClick()
        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        pager.currentItem = page
        // the pager's scroll settles as it is drawn
        return waitUntil { pager.computeScroll(); (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.txt_title).text == title } }
    }

    @Test
    fun gateWayConfigAddsTheGatewayToThePickedRoom() {
        startGateway("00A1B2C3D4F7")
        val guide = configure(R.id.txt_gateway_onekey, "pässword-42", 1)
        assertTrue(toast(R.string.o_tip_add_success) && guide.isFinishing)
        // The gateway received the password exactly as typed, non-ASCII letter included.
        assertEquals("pässword-42", gateway!!.password)
        // Room index 1 in the guide corresponds to page 1 on the home tab.
        assertTrue(homeShows(1, "Gateway-4F7"))
    }

    @Test
    fun sameGatewayASecondTimeIsAlreadyAddedAndAnUnknownOneHasNoRecord() {
        startGateway("00A1B2C3D4F8")
        configure(R.id.txt_gateway_normal, "secret", 0)
        assertTrue(toast(R.string.o_tip_add_success))
        val again = configure(R.id.txt_gateway_onekey, "secret", 0)
        // When the gateway is already added, the guide stays open.
        assertTrue(toast(R.string.tip_device_added) && !again.isFinishing)
        // a gateway that told another cloud is unknown to this one
        gateway!!.stop()
        // A second cloud loaded from the same data file; its actual port is read back from
        // other.port.
        val other = StandInServer(File("stubs/standin-data.txt")).apply { start(0) }
        startGateway("00A1B2C3D4FA", other.port)
        configure(R.id.txt_gateway_onekey, "secret", 0)
        assertTrue(toast(R.string.tip_no_record))
        other.stop()
    }

    @Test
    fun safeGateWayConfigAddsItsGateway() {
        startGateway("00A1B2C3D4F9")
        val guide = configure(R.id.txt_safe_gateway_onekey, "safe-pass", 0)
        assertTrue(toast(R.string.o_tip_add_success) && guide.isFinishing)
        assertEquals("safe-pass", gateway!!.password)
        assertTrue(homeShows(0, "Gateway-4F9"))
    }

    @Test
    fun noGatewayAnsweringEndsInTheTimeout() {
        // No gateway is started, so nothing answers; the property set here is cleared again in
        // off().
        System.setProperty("prirolia.config.timeout", "3000")
        configure(R.id.txt_gateway_onekey, "secret", 0)
        assertTrue(toast(R.string.tip_config_timeout))
    }

    @Test
    fun dataSendStoppedPartwayIsNotReportedAsSent() {
        assertTrue(UDPSmartConfig(app).sendData("ab"))
        val config = UDPSmartConfig(app)
        // The long send runs on another thread so that this thread can call stopConfig 200 ms in;
        // the short send above shows that a send left to finish returns true.
        val sending = Executors.newSingleThreadExecutor().submit<Boolean> { config.sendData("0123456789abcdef0123456789abcdef") }
        Thread.sleep(200)
        config.stopConfig()
        assertFalse(sending.get())
    }
}
