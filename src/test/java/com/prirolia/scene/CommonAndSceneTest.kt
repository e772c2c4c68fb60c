/*
 * Robolectric tests that drive the common-devices tab and the scenes tab of the main screen
 * against the rule's local server, checking renames, saved drag order, deletes, scene runs, and
 * scene creation and editing. Each test first calls tab(), which logs in, opens the tab and
 * returns the fragment's view. The other helpers then read rows from its RecyclerView, open row
 * menus and confirm dialogs. Outcomes are checked by polling with waitUntil on the visible row
 * names, the latest toast or a device bean read from the local database singleton.
 */
package com.prirolia.scene

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.prirolia.StandInRule
import com.prirolia.activities.MainActivity
import com.prirolia.adapter.CommonAdapter
import com.prirolia.adapter.SceneAdapter
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.fragment.CommonFragment
import com.prirolia.fragment.SceneFragment
import com.prirolia.happ.R
import com.prirolia.sdk.bean.device.Air5Bean
import com.prirolia.sdk.bean.device.HeaterOrdinaryBean
import com.prirolia.sdk.bean.device.LightCBean
import com.prirolia.ui.activity.publics.EditActivity
import com.prirolia.ui.activity.scene.SceneCreateOrEditActivity
import com.prirolia.ui.activity.scene.SceneListActivity
import com.prirolia.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommonAndSceneTest {
    @get:Rule val standIn = StandInRule()
    /**
     * Set by tab(). Every helper that reads toasts or started activities goes through it, so tab()
     * must run first in each test.
     */
    private lateinit var main: MainActivity

    /** Logs in, opens the main screen and the given tab; returns that tab's fragment view. */
    private fun tab(tab: Int, cls: Class<out Fragment>): View {
        main = standIn.logIn()
        // The condition never holds, so this only pauses, bounded by the first argument, to let
        // login and loading finish before the tab is clicked.
        waitUntil(2) { false }
        click(main, tab)
        waitUntil(2) { false }
        // Picks the first fragment of the asked class; view!! throws if that fragment has no view
        // yet.
        return main.supportFragmentManager.fragments.first { cls.isInstance(it) }.view!!
    }

    private fun list(v: View) = v.findViewById<RecyclerView>(R.id.recyclerView)
    private fun row(v: View, i: Int) = list(v).getChildAt(i)
    /**
     * Reads one TextView per attached child, so it returns the rows currently laid out, in child
     * order, rather than the whole adapter.
     */
    private fun names(v: View, id: Int) = (0 until list(v).childCount).map { row(v, it).findViewById<TextView>(id).text.toString() }

    private fun menu(v: View, i: Int, item: Int) {
        // A long click on the row's layout opens the row menu. In these tests item 0 leads to
        // rename or edit, and item 1 leads to delete, which dialog button txt_right confirms.
        row(v, i).findViewById<View>(R.id.layout).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.layout_items).getChildAt(item).performClick()
    }

    // pull-to-refresh: the listener the swipe gesture calls
    private fun pull(v: View) {
        // Reads the private listener field by reflection and calls onRefresh directly, the same
        // call a finished swipe makes. If the support library has no field of that name,
        // getDeclaredField throws NoSuchFieldException.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(v.findViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    private val db get() = PriroliaDBOperation.getInstance()
    /**
     * Accepts an Activity or a View; anything else fails the cast with ClassCastException.
     */
    private fun click(v: Any, id: Int) = (if (v is Activity) v.findViewById<View>(id) else (v as View).findViewById<View>(id)).performClick()
    private fun dlg(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    /**
     * Does not reset the toast shadow, so an earlier toast with the same text still matches;
     * callers reset first when a text repeats.
     */
    private fun toast(id: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == main.getString(id) }

    /**
     * Takes the next activity main asked to start, removing it from the shadow's queue, and brings
     * it up through the rule.
     */
    private fun <T : Activity> next(cls: Class<T>): T = standIn.open(cls, shadowOf(main).nextStartedActivity)

    @Test
    fun commonTabRenamesAndSavesTheDraggedOrderThenRemoves() {
        val v = tab(R.id.layout_common, CommonFragment::class.java)
        assertTrue(waitUntil { names(v, R.id.txt_title) == listOf("Ceiling light", "Air conditioner") })
        menu(v, 0, 0)
        val request = shadowOf(main).nextStartedActivityForResult
        val edit = standIn.open(EditActivity::class.java, request.intent)
        edit.findViewById<EditText>(R.id.edit_name).setText("Lamp")
        click(edit, R.id.txt)
        // Hands the editor's result code and intent back to main's onActivityResult; the two
        // activities run separately, so the result has to be delivered by hand.
        shadowOf(main).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        assertTrue(toast(R.string.o_tip_save_success))
        assertTrue(waitUntil { names(v, R.id.txt_title) == listOf("Lamp", "Air conditioner") })
        // drag the first row below the second, save, then pull to refresh: the server keeps the order
        click(v, R.id.txt_sort)
        (list(v).adapter as CommonAdapter).onMove(0, 1)
        // onMove(0, 1) on the adapter takes the place of the touch drag, and txt_save then saves
        // the order now shown.
        click(v, R.id.txt_save)
        // The rename already left a save-success toast, so without this reset the next wait would
        // pass at once.
        ShadowToast.reset()
        assertTrue(toast(R.string.o_tip_save_success))
        pull(v)
        assertTrue(waitUntil { names(v, R.id.txt_title) == listOf("Air conditioner", "Lamp") })
        // Row 1 is now Lamp; menu item 1 and the confirm button remove it, leaving one row.
        menu(v, 1, 1)
        dlg(R.id.txt_right)
        assertTrue(toast(R.string.o_tip_delete_success))
        assertTrue(waitUntil { names(v, R.id.txt_title) == listOf("Air conditioner") })
    }

    @Test
    fun sceneRowSwitchAndSceneScreenRunTheScene() {
        val v = tab(R.id.layout_scene, SceneFragment::class.java)
        assertTrue(waitUntil { names(v, R.id.txt_name) == listOf("Go home", "Leave home") })
        click(row(v, 0), R.id.txt_run)
        // The expected state is read from the local database's copy of device 1002, not from the
        // screen.
        assertTrue(waitUntil { (db.queryBase("1002") as LightCBean).isON })
        click(row(v, 1), R.id.layout)
        val screen = next(SceneListActivity::class.java)
        // Running Leave home from its own screen turns the same light back off, so both ways of
        // running a scene are checked.
        click(screen, R.id.txt)
        assertTrue(waitUntil { !(db.queryBase("1002") as LightCBean).isON })
    }

    @Test
    fun scenesSaveTheDraggedOrderAndDelete() {
        val v = tab(R.id.layout_scene, SceneFragment::class.java)
        assertTrue(waitUntil { names(v, R.id.txt_name).size == 2 })
        click(v, R.id.txt_sort)
        (list(v).adapter as SceneAdapter).onMove(0, 1)
        // Moving row 0 to position 1 swaps the two scenes, so after saving the list reads Leave
        // home, Go home.
        click(v, R.id.txt_save)
        assertTrue(toast(R.string.o_tip_save_success))
        assertTrue(waitUntil { names(v, R.id.txt_name) == listOf("Leave home", "Go home") })
        // Row 0 is now Leave home; menu item 1 deletes it once the dialog confirms.
        menu(v, 0, 1)
        dlg(R.id.txt_right)
        assertTrue(toast(R.string.o_tip_delete_success))
        assertTrue(waitUntil { names(v, R.id.txt_name) == listOf("Go home") })
    }

    @Test
    fun createdSceneIsListedAndRunsItsAction() {
        val v = tab(R.id.layout_scene, SceneFragment::class.java)
        assertTrue(waitUntil { names(v, R.id.txt_name).size == 2 })
        // a heater the phone knows of, for the heater dialog
        db.saveBase("13800000000", HeaterOrdinaryBean().apply { sn = "1009"; name = "Heater"; type = 23 })
        // The heater is stored before the editor opens, so that the editor's device list includes
        // it.
        click(v, R.id.img_add)
        val editor = next(SceneCreateOrEditActivity::class.java)
        // a nameless scene is not sent
        click(editor, R.id.txt)
        assertTrue(toast(R.string.tip_input_name))
        editor.findViewById<EditText>(R.id.edit_name).setText("Cool down")
        val list = editor.findViewById<ListView>(R.id.listView)
        // The editor fills its device list in the background; a missing adapter counts as zero.
        assertTrue(waitUntil { list.adapter?.count ?: 0 > 0 })
        // Re-reads the adapter on each call, so labels changed by the dialogs are seen.
        val items = { (0 until list.adapter.count).map { list.adapter.getItem(it) as String } }
        // The heater dialog is answered with txt_close and then txt_confirm; the air dialog below
        // is answered with one txt_temp_reduce and then txt_confirm.
        list.performItemClick(null, items().indexOf("Heater"), 0)
        dlg(R.id.txt_close)
        dlg(R.id.txt_confirm)
        list.performItemClick(null, items().indexOf("Air conditioner"), 0)
        dlg(R.id.txt_temp_reduce)
        dlg(R.id.txt_confirm)
        // Each device given an action shows a ✓ prefix in the list.
        assertTrue(items().containsAll(listOf("✓ Heater", "✓ Air conditioner")))
        click(editor, R.id.txt)
        // The editor finishing marks the save as done; the new scene is then appended as the third
        // row.
        assertTrue(waitUntil { editor.isFinishing })
        assertTrue(waitUntil { names(v, R.id.txt_name) == listOf("Go home", "Leave home", "Cool down") })
        click(row(v, 2), R.id.txt_run)
        // Running the new scene must leave air conditioner 1003 on at 25.
        assertTrue(waitUntil { (db.queryBase("1003") as Air5Bean).let { it.isOn && it.temp == 25 } })
    }

    @Test
    fun editedSceneKeepsItsActionsUnderTheNewName() {
        val v = tab(R.id.layout_scene, SceneFragment::class.java)
        assertTrue(waitUntil { names(v, R.id.txt_name).size == 2 })
        // Menu item 0 on a scene opens the editor filled with that scene.
        menu(v, 0, 0)
        val editor = next(SceneCreateOrEditActivity::class.java)
        assertEquals("Go home", editor.findViewById<EditText>(R.id.edit_name).text.toString())
        editor.findViewById<EditText>(R.id.edit_name).setText("Back home")
        click(editor, R.id.txt)
        assertTrue(waitUntil { names(v, R.id.txt_name) == listOf("Back home", "Leave home") })
        click(row(v, 0), R.id.txt_run)
        // The renamed scene still turns light 1002 on, which shows its actions were kept.
        assertTrue(waitUntil { (db.queryBase("1002") as LightCBean).isON })
    }
}
