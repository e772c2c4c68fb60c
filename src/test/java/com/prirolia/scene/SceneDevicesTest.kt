/*
 * Robolectric tests for an account whose only scene, Warm up, holds an air action and a heater
 * action. One test checks how the scene screen lists the two actions; the other raises the air
 * temperature in the editor and reads the change back. scenesTab() logs in and opens the tab
 * first. sceneScreen() and items() return lambdas that re-read a ListView, so each poll sees later
 * updates.
 */
package com.prirolia.scene

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.prirolia.StandInRule
import com.prirolia.activities.MainActivity
import com.prirolia.fragment.SceneFragment
import com.prirolia.happ.R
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

@RunWith(RobolectricTestRunner::class)
class SceneDevicesTest {
    @get:Rule val standIn = StandInRule()
    private lateinit var main: MainActivity

    /**
     * Looked up again on every access, so it always follows the fragment's current view.
     */
    private val list get() = main.supportFragmentManager.fragments.first { it is SceneFragment }.view!!.findViewById<RecyclerView>(R.id.recyclerView)

    /** Logs in as the account with the "Warm up" scene and opens the Scenes tab. */
    private fun scenesTab() {
        main = standIn.logIn("13500000000", "222222")
        waitUntil(2) { false }
        main.findViewById<View>(R.id.layout_scene).performClick()
        assertTrue(waitUntil { list.childCount == 1 })
        assertEquals("Warm up", list.getChildAt(0).findViewById<TextView>(R.id.txt_name).text.toString())
    }

    private fun items(a: Activity): () -> List<String> {
        val list = a.findViewById<ListView>(R.id.listView)
        // Returns an empty list while the ListView has no adapter yet.
        return { (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) as String } }
    }

    private fun sceneScreen(): () -> List<String> {
        list.getChildAt(0).findViewById<View>(R.id.layout).performClick()
        // Clicking the only row opens that scene's screen; the returned reader polls that screen's
        // list.
        return items(standIn.open(SceneListActivity::class.java, shadowOf(main).nextStartedActivity))
    }

    private fun dialog(id: Int): TextView = ShadowDialog.getLatestDialog().findViewById(id)

    @Test
    fun sceneScreenListsEachDeviceWithItsAction() {
        scenesTab()
        val items = sceneScreen()
        assertTrue(waitUntil { items() == listOf("Study air: On 28°C Heat Low", "Heater: On") })
    }

    @Test
    fun editorStartsFromTheStoredAirActionAndTheServerKeepsTheChange() {
        scenesTab()
        list.getChildAt(0).findViewById<View>(R.id.layout).performLongClick()
        // Menu item 0 opens the editor for the scene.
        ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.layout_items).getChildAt(0).performClick()
        val editor = standIn.open(SceneCreateOrEditActivity::class.java, shadowOf(main).nextStartedActivity)
        val items = items(editor)
        assertTrue(waitUntil { items() == listOf("✓ Study air", "✓ Heater") })
        editor.findViewById<ListView>(R.id.listView).performItemClick(null, 0, 0)
        // The air dialog starts from the stored action: 28°C, power on, Heat, Low.
        assertEquals("28°C", dialog(R.id.txt_temp).text.toString())
        assertEquals(listOf("Power on", "Heat", "Low"), listOf(R.id.txt_power, R.id.txt_mode, R.id.txt_speed).map { dialog(it).text.toString() })
        // One press of temp plus turns 28°C into 29°C; confirm keeps the value, and txt then saves
        // the scene.
        dialog(R.id.txt_temp_plus).performClick()
        dialog(R.id.txt_confirm).performClick()
        editor.findViewById<View>(R.id.txt).performClick()
        assertTrue(waitUntil { editor.isFinishing })
        val stored = sceneScreen()
        // Reopening the scene screen shows 29°C, while the other air fields and the heater action
        // stay as they were.
        assertTrue(waitUntil { stored() == listOf("Study air: On 29°C Heat Low", "Heater: On") })
    }
}
