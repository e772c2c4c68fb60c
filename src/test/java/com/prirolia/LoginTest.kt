/*
 * Runs the login flow against the server that StandInRule starts, under Robolectric. The checks
 * cover four cases: the right password leads to MainActivity, a wrong one shows a toast and stays,
 * a remembered login lets WelcomeActivity skip the login screen until exit, and saved accounts
 * fill the form and can be deleted. login types into the form and clicks without waiting.
 * nextStarted polls the looper until a screen is asked for, and openMain builds that screen and
 * lets it load for two seconds.
 */
package com.prirolia

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.activities.MainActivity
import com.prirolia.activities.WelcomeActivity
import com.prirolia.activities.login.LoginActivity
import com.prirolia.happ.R
import org.junit.Assert.assertEquals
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
class LoginTest {
    @get:Rule val standIn = StandInRule()

    /**
     * The checkbox is set in both states, so each call decides by itself whether the account is
     * stored. The method returns before the server answers.
     */
    private fun login(user: String, pwd: String, remember: Boolean = false): LoginActivity {
        val login = standIn.open(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.edit_username).setText(user)
        login.findViewById<EditText>(R.id.edit_password).setText(pwd)
        login.findViewById<CheckBox>(R.id.checkbox_remember).isChecked = remember
        login.findViewById<android.view.View>(R.id.txt_login).performClick()
        return login
    }

    /**
     * nextStartedActivity removes the intent it returns, so intents without a component are taken
     * off and skipped. The result is null if nothing arrives within waitUntil's 30 seconds.
     */
    private fun nextStarted(from: Activity): Intent? {
        var next: Intent? = null
        // the permission request opens no screen of the app's
        waitUntil { shadowOf(from).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        return next
    }

    private fun openMain(intent: Intent): MainActivity {
        val main = standIn.open(MainActivity::class.java, intent)
        // The condition is never true, so this always runs the main looper for the full two
        // seconds while the rooms load.
        waitUntil(2) { false }
        return main
    }

    @Test
    fun rightPasswordOpensMainWithTheUsersRooms() {
        val next = nextStarted(login("13800000000", "123456"))
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // If no screen was asked for, this fails with a NullPointerException rather than an
        // assertion message.
        val pager = openMain(next!!).findViewById<ViewPager>(R.id.viewpager)
        // two rooms from the data file, then the "add room" page
        assertEquals(3, pager.adapter!!.count)
    }

    @Test
    fun wrongPasswordShowsTheToastAndStays() {
        val login = login("13800000000", "000000")
        // The toast comes after the server's reply, so it is polled. waitUntil returns false after
        // 30 seconds if no toast appears.
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.o_tip_username_wrong_password), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }

    @Test
    fun rememberedLoginStartsOnMainAndExitReturnsToLogin() {
        // This login only stores the remembered account. The screen it leads to is taken off the
        // queue and not used.
        nextStarted(login("13800000000", "123456", remember = true))
        val welcome = standIn.open(WelcomeActivity::class.java)
        val next = nextStarted(welcome)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val main = openMain(next!!)
        main.findViewById<android.view.View>(R.id.layout_setting).performClick()
        // The settings tab gets one second of looper time before its exit row is clicked.
        waitUntil(1) { false }
        main.findViewById<android.view.View>(R.id.layout_exit).performClick()
        // The exit confirmation is the most recent dialog, and txt_right confirms it.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.txt_right).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(main)?.component?.className)
        // with the login cleared, the next start goes to the login screen
        val again = standIn.open(WelcomeActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted(again)?.component?.className)
    }

    @Test
    fun savedAccountFillsTheFormAndCanBeDeleted() {
        // A remembered login saves the account, which is what fills the list the more button
        // shows.
        nextStarted(login("13800000000", "123456", remember = true))
        val login = standIn.open(LoginActivity::class.java)
        // The password is emptied so that the later check proves the row click filled it in.
        login.findViewById<EditText>(R.id.edit_password).setText("")
        val list = login.findViewById<RecyclerView>(R.id.recyclerView)
        login.findViewById<View>(R.id.img_more).performClick()
        waitUntil(1) { false }
        assertEquals(View.VISIBLE, list.visibility)
        val row = list.getChildAt(0)
        assertEquals("13800000000", row.findViewById<TextView>(R.id.txt_username).text.toString())
        row.performClick()
        assertEquals("123456", login.findViewById<EditText>(R.id.edit_password).text.toString())
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.img_clear).visibility)
        login.findViewById<View>(R.id.img_more).performClick()
        waitUntil(1) { false }
        list.getChildAt(0).findViewById<View>(R.id.txt_delete).performClick()
        // The delete reaches the database asynchronously, so the query is polled until the list is
        // null or empty.
        assertTrue(waitUntil { PriroliaDBOperation.getInstance().queryUesrList().isNullOrEmpty() })
    }
}
