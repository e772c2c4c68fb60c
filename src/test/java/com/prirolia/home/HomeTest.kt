/*
 * Robolectric tests for the home screen: room pages in a ViewPager, the RecyclerView of the
 * current room's devices, adding, renaming and deleting rooms, the room list, the long-press menu
 * on a device row, and adding a gateway from a scanned QR code. Every test starts in home(), which
 * logs in and waits for the first room's four rows. Helpers find rows and pages by their title
 * text. tap clicks a view, checks which activity main started and opens it through the rule. When
 * a screen returns a result, the test hands it to main itself with receiveResult, using the
 * request intent that tap returned.
 */
package com.prirolia.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.*
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prirolia.StandInRule
import com.prirolia.activities.MainActivity
import com.prirolia.activities.room.RoomAddActivity
import com.prirolia.activities.room.RoomListActivity
import com.prirolia.happ.R
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity
import com.prirolia.ui.activity.home.room.RoomEditActivity
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.activity.set.add.ScanCodeActivity
import com.prirolia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // tall enough to show every row of a room
class HomeTest {
    @get:Rule val standIn = StandInRule()
    private lateinit var main: MainActivity
    /**
     * Looked up again on each access because home() replaces main.
     */
    private val pager get() = main.findViewById<ViewPager>(R.id.viewpager)
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerView)

    private fun home() {
        main = standIn.logIn()
        // The first room holds four devices, so four titles mean its list has loaded.
        waitUntil { titles().size == 4 }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Reads only the children that are laid out, which is why the class asks for a tall screen.
     */
    private fun titles() = (0 until list.childCount).map { text(list.getChildAt(it), R.id.txt_title) }
    /**
     * first throws when no row has that title; the runCatching and waitUntil calls in the tests
     * rely on that to poll until a row appears.
     */
    private fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { text(it, R.id.txt_title) == name }
    private fun switch(name: String) = row(name).findViewById<CompoundButton>(R.id.switchButton)
    /** The pager page of a room ("" is the add-room page). */
    private fun page(name: String) = (0 until pager.childCount).map { pager.getChildAt(it) }.first { text(it, R.id.txt_room_name) == name }
    /**
     * Returns whether the text showed up; the reset afterwards stops a later check from matching
     * this toast again.
     */
    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }.also { ShadowToast.reset() }
    private fun toast(id: Int) = toast(RuntimeEnvironment.getApplication().getString(id))
    /**
     * Clicks the positive button of the confirm dialog that is open.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Clicks a view of the home screen and opens the screen it starts. */
    private fun <T : Activity> tap(v: View?, cls: Class<T>): Pair<Intent, T> {
        // v is null when the screen was already started by a menu option, so only the started
        // intent is checked.
        v?.performClick()
        // Takes the intent main started; if none was started it is null and the component access
        // fails the test.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return next to standIn.open(cls, next)
    }

    private fun longPress(name: String, option: Int) {
        row(name).performLongClick()
        // The option index is the item's position in the menu: 0 adds to common, 1 moves, 2
        // renames and 3 deletes.
        ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.layout_items).getChildAt(option).performClick()
    }

    @Test
    fun roomsShowTheirDevicesAndQuickSwitchSetsTheState() {
        home()
        // Two rooms plus the add-room page.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf("Gateway-4E5", "Hall switch", "Ceiling light", "Timer plug"), titles())
        // an offline device shows the arrow, not the switch
        assertEquals(View.GONE, row("Timer plug").findViewById<View>(R.id.switchButton).visibility)
        // The server's starting states: the light is off and the hall switch is on.
        assertEquals(listOf(false, true), listOf(switch("Ceiling light").isChecked, switch("Hall switch").isChecked))
        switch("Ceiling light").performClick()
        switch("Hall switch").performClick()
        // The check never passes, so this only lets a wait of 2 go by for the commands to reach
        // the server.
        waitUntil(2) { false }
        // the refreshed list reads the state the server keeps
        main.findViewById<View>(R.id.txt_refresh).performClick()
        waitUntil(2) { false }
        // After the refresh, both switches show the flipped states the server now holds.
        assertEquals(listOf(true, false), listOf(switch("Ceiling light").isChecked, switch("Hall switch").isChecked))
    }

    @Test
    fun roomAddEditAndDelete() {
        home()
        val (_, add) = tap(page("").findViewById(R.id.img_pic), RoomAddActivity::class.java)
        add.findViewById<EditText>(R.id.edit_name).setText("Study")
        add.findViewById<View>(R.id.txt).performClick()
        // The add screen shows the success toast and closes itself.
        assertTrue(toast(R.string.o_tip_add_success) && add.isFinishing)
        // The new room adds a page, so the pager now has four.
        assertTrue(waitUntil { pager.adapter!!.count == 4 })
        val (req, edit) = tap(page("Study").findViewById(R.id.img_edit), RoomEditActivity::class.java)
        edit.findViewById<EditText>(R.id.edit_name).setText("Office")
        edit.findViewById<View>(R.id.txt).performClick()
        assertTrue(waitUntil { edit.isFinishing })
        // The edit result is delivered to main by hand, and main then reloads the room names.
        shadowOf(main).receiveResult(req, Activity.RESULT_OK, null)
        // page throws until a page is titled "Office", so runCatching turns that into a condition
        // to poll.
        assertTrue(waitUntil { runCatching { page("Office") }.isSuccess })
        // a room that still holds devices is not deleted
        val (_, full) = tap(page("Living room").findViewById(R.id.img_edit), RoomEditActivity::class.java)
        full.findViewById<View>(R.id.txt_delete).performClick()
        confirm()
        // The server refuses with code 606, which the screen formats into tip_fail_code.
        assertTrue(toast(full.getString(R.string.tip_fail_code, 606)))
        val (_, empty) = tap(page("Office").findViewById(R.id.img_edit), RoomEditActivity::class.java)
        empty.findViewById<View>(R.id.txt_delete).performClick()
        confirm()
        // The now empty room is deleted, and the pager goes back to three pages.
        assertTrue(waitUntil { empty.isFinishing && pager.adapter!!.count == 3 })
    }

    @Test
    fun roomListPickMovesThePagerThere() {
        home()
        val (req, rooms) = tap(main.findViewById(R.id.img_room_list), RoomListActivity::class.java)
        val lv = rooms.findViewById<ListView>(R.id.listView)
        assertTrue(waitUntil { lv.adapter?.count == 2 })
        // Clicking position 1 picks the second room.
        lv.performItemClick(lv.getChildAt(1), 1, 1)
        val result = shadowOf(rooms).resultIntent
        // The room list returns the chosen position under the "position" extra, with -1 when it is
        // missing.
        assertEquals(1, result.getIntExtra("position", -1))
        shadowOf(main).receiveResult(req, Activity.RESULT_OK, result)
        // the pager's scroll settles as it is drawn
        assertTrue(waitUntil { pager.computeScroll(); pager.currentItem == 1 && titles().contains("Curtain") })
        // a state report keeps the pager on the room shown
        switch("Air conditioner").performClick()
        // The switch must show the new state while the pager still shows the second room with its
        // Curtain row.
        assertTrue(waitUntil { switch("Air conditioner").isChecked && pager.currentItem == 1 && titles().contains("Curtain") })
    }

    @Test
    fun longPressMenuAddsToCommonRenamesMovesAndDeletes() {
        home()
        longPress("Hall switch", 0)
        // Hall switch is not yet in common, so it is added.
        assertTrue(toast(R.string.o_tip_add_success))
        longPress("Ceiling light", 0)
        // For Ceiling light the same option shows o_tip_device_added_common instead of the success
        // toast.
        assertTrue(toast(R.string.o_tip_device_added_common))
        longPress("Hall switch", 2)
        val (req, edit) = tap(null, EditActivity::class.java)
        val name = edit.findViewById<EditText>(R.id.edit_name)
        assertEquals("Hall switch", name.text.toString())
        name.setText("Door switch")
        edit.findViewById<View>(R.id.txt).performClick()
        // The edit screen's result intent carries the new name back to main.
        shadowOf(main).receiveResult(req, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertTrue(toast(R.string.o_tip_modify_success))
        assertTrue(waitUntil { titles().contains("Door switch") })
        longPress("Door switch", 1)
        val lv = tap(null, DeviceMoveToRoomActivity::class.java).second.findViewById<ListView>(R.id.listView)
        assertTrue(waitUntil { lv.adapter?.count == 2 })
        // The device's current room, at position 0, is the checked row.
        assertEquals(0, lv.checkedItemPosition)
        // Picking the other room moves the device, so its row leaves this room's list.
        lv.performItemClick(lv.getChildAt(1), 1, 1)
        assertTrue(toast(R.string.o_tip_modify_success))
        assertTrue(waitUntil { !titles().contains("Door switch") })
        longPress("Ceiling light", 3)
        // txt_right confirms the delete in the dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.txt_right).performClick()
        assertTrue(toast(R.string.o_tip_delete_success))
        // Only two rows remain: Door switch was moved and Ceiling light was deleted.
        assertTrue(waitUntil { titles() == listOf("Gateway-4E5", "Timer plug") })
    }

    /** A picture for the scan screen's camera stand-in: the QR code of text, or blank. */
    private fun picture(text: String?): String {
        // The image is a 240 × 240 RGB image, the same size the QR matrix is encoded at.
        val img = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        val m = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 240, 240) }
        // Set modules become black (0) and everything else white; with no text every pixel is
        // white.
        for (x in 0 until 240) for (y in 0 until 240) img.setRGB(x, y, if (m?.get(x, y) == true) 0 else 0xFFFFFF)
        // The file is deleted when the JVM exits, and its path is what the scan screen reads.
        val f = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        ImageIO.write(img, "png", f)
        return f.path
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun scannedGatewayCodeAddsTheGatewayToTheRoom() {
        home()
        // The property must be set before the screen opens; a blank picture gives
        // tip_scan_no_code.
        System.setProperty("prirolia.scan.image", picture(null))
        val (_, scan) = tap(page("Living room").findViewById(R.id.img_add), ScanCodeActivity::class.java)
        assertTrue(toast(R.string.tip_scan_no_code))
        // The next scan, started with txt_scan, reads the new picture.
        System.setProperty("prirolia.scan.image", picture("a0b1c2d3e4f6"))
        scan.findViewById<View>(R.id.txt_scan).performClick()
        assertTrue(toast(R.string.o_tip_add_success))
        assertTrue(waitUntil { titles().contains("Gateway-4F6") })
        // the same gateway a second time
        val (_, again) = tap(page("Living room").findViewById(R.id.img_add), ScanCodeActivity::class.java)
        // Scanning the same code again gives tip_device_added, and the scan screen stays open.
        assertTrue(toast(R.string.tip_device_added) && !again.isFinishing)
        // Cleared so that other tests do not read a leftover picture.
        System.clearProperty("prirolia.scan.image")
    }
}
