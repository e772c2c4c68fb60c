/*
 * Robolectric tests for registration, password reset and login, by SMS code or by e-mail. The
 * server behind StandInRule prints each message it sends to standard output. System.out is swapped
 * for a buffer before each test and restored after it, and codeSentTo reads the latest code out of
 * that buffer. viaLogin follows the path from the login screen to a register or reset screen and
 * back again, then logs in to show that the change reached the server.
 */
package com.prirolia.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.prirolia.StandInRule
import com.prirolia.activities.MainActivity
import com.prirolia.activities.login.ForgetEmailActivity
import com.prirolia.activities.login.ForgetSMSActivity
import com.prirolia.activities.login.LoginActivity
import com.prirolia.activities.login.RegisterEmailActivity
import com.prirolia.activities.login.RegisterSMSActivity
import com.prirolia.happ.R
import com.prirolia.sdk.cmd.user.ReceiveCodeGet
import com.prirolia.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val standIn = StandInRule()

    // the stand-in server's console, where its "SMS" and "e-mails" go
    private val console = ByteArrayOutputStream()
    /**
     * Holds the real standard output so that restoreConsole can put it back.
     */
    private val stdout = System.out

    /**
     * Autoflush is on, so each line the server prints reaches the buffer at once.
     */
    @Before fun captureConsole() = System.setOut(PrintStream(console, true))
    @After fun restoreConsole() = System.setOut(stdout)

    private fun str(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Waits for the text rather than reading the latest toast once, because these toasts follow a
     * server reply.
     */
    private fun toast(text: String): Boolean = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Reads the code from the last message the server sent to [to]. */
    private fun codeSentTo(to: String): String {
        // Stays empty if no matching message appears before waitUntil gives up.
        var code = ""
        // lastOrNull takes the newest message to that recipient, so a repeated request reads the
        // newest code.
        waitUntil { Regex("$to: verification code (\\d+)").findAll(console.toString()).lastOrNull()?.also { code = it.groupValues[1] } != null }
        return code
    }

    /**
     * Opens the login screen, clicks [button] and checks it starts [next]; the login screen is paused
     * while [onNext] runs on that screen, then comes back and logs in as [user] with [pwd].
     */
    private fun <T : Activity> viaLogin(button: Int, next: Class<T>, user: String, pwd: String, onNext: (T) -> Unit): Boolean {
        // The login screen gets a controller of its own so it can be paused while the next screen
        // is in front.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        try {
            click(login.get(), button)
            // The click must start exactly the screen type given as next.
            assertEquals(next.name, shadowOf(login.get()).nextStartedActivity?.component?.className)
            login.pause()
            // The next screen is opened through the rule with no extras.
            onNext(standIn.open(next))
            login.resume()
            // The result of the whole flow is whether the login afterwards succeeds.
            return logsIn(login.get(), user, pwd)
        } finally {
            // Runs even when an assertion fails, so the login activity is always destroyed.
            login.pause().stop().destroy()
        }
    }

    private fun logsIn(login: Activity, user: String, pwd: String): Boolean {
        type(login, R.id.edit_username, user)
        type(login, R.id.edit_password, pwd)
        click(login, R.id.txt_login)
        // Success means the login screen started MainActivity.
        return waitUntil { shadowOf(login).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun registerBySmsCodeThenLogIn() {
        assertTrue(viaLogin(R.id.txt_register, RegisterSMSActivity::class.java, "13700000000", "abc123") { reg ->
            type(reg, R.id.edit_username, "13700000000")
            click(reg, R.id.txt_get_code)
            assertTrue(toast(str(R.string.o_tip_send_success)))
            // the button waits out its countdown
            assertFalse(reg.findViewById<View>(R.id.txt_get_code).isClickable)
            type(reg, R.id.edit_code, codeSentTo("SMS to 13700000000"))
            type(reg, R.id.edit_password, "abc123")
            type(reg, R.id.edit_confirm_password, "abc123")
            click(reg, R.id.txt_register)
            // A successful register shows the toast and closes the screen.
            assertTrue(toast(str(R.string.account_register_success)))
            assertTrue(reg.isFinishing)
        })
    }

    @Test
    fun resetPasswordBySmsCodeThenLogInWithTheNewOne() {
        assertTrue(viaLogin(R.id.txt_forget, ForgetSMSActivity::class.java, "13800000000", "new456") { reset ->
            type(reset, R.id.edit_username, "13800000000")
            click(reset, R.id.txt_get_code)
            assertTrue(toast(str(R.string.o_tip_send_success)))
            type(reset, R.id.edit_code, codeSentTo("SMS to 13800000000"))
            type(reset, R.id.edit_password, "new456")
            type(reset, R.id.edit_confirm_password, "new456")
            click(reset, R.id.txt_reset)
            // The reset is accepted only with the code read from the console.
            assertTrue(toast(str(R.string.account_reset_success)))
            assertTrue(reset.isFinishing)
        })
    }

    @Test
    fun registerByEmailThenLogIn() {
        // E-mail registration asks for no code; it registers straight away.
        val reg = standIn.open(RegisterEmailActivity::class.java)
        type(reg, R.id.edit_username, "13600000000")
        type(reg, R.id.edit_password, "mail123")
        type(reg, R.id.edit_emali, "new@example.com")
        click(reg, R.id.txt_register)
        assertTrue(toast(str(R.string.account_register_success)))
        assertTrue(reg.isFinishing)
        // The new account must log in from a fresh login screen.
        assertTrue(logsIn(standIn.open(LoginActivity::class.java), "13600000000", "mail123"))
    }

    @Test
    fun resetByEmailSendsTheMailToTheAccountsAddress() {
        val reset = standIn.open(ForgetEmailActivity::class.java)
        type(reset, R.id.edit_username, "13800000000")
        type(reset, R.id.edit_emali, "owner@example.com")
        click(reset, R.id.txt_reset)
        assertTrue(toast(str(R.string.account_reset_email_sent)))
        // The mail goes to the address typed for the account.
        assertTrue(codeSentTo("E-mail to owner@example.com").isNotEmpty())
        assertTrue(reset.isFinishing)
        // asked for by the address itself, the code goes to that address too
        ReceiveCodeGet().send("owner@example.com", 0, "20000", 3)
        // Exactly two mails to that address must appear: the reset and the direct request.
        assertTrue(waitUntil { Regex("E-mail to owner@example.com:").findAll(console.toString()).count() == 2 })
    }

    @Test
    fun refusedRequestsShowWhyAndSendNothing() {
        val reg = standIn.open(RegisterSMSActivity::class.java)
        type(reg, R.id.edit_username, "1380000")
        click(reg, R.id.txt_get_code)
        // A phone number that is too short is refused on the screen, so the toast is read at once.
        assertEquals(str(R.string.account_input_phone), ShadowToast.getTextOfLatestToast())
        type(reg, R.id.edit_username, "13700000000")
        type(reg, R.id.edit_code, "123456")
        type(reg, R.id.edit_password, "abc123")
        type(reg, R.id.edit_confirm_password, "abc124")
        click(reg, R.id.txt_register)
        // A password and confirmation that differ are refused before any request is sent.
        assertEquals(str(R.string.account_password_mismatch), ShadowToast.getTextOfLatestToast())
        // the server refuses a code for a phone that already has an account
        type(reg, R.id.edit_username, "13800000000")
        click(reg, R.id.txt_get_code)
        // The failure text is followed by the server's code, 621.
        assertTrue(toast(str(R.string.account_request_failed) + 621))
        // Nothing was sent, so no code appears in the console.
        assertFalse(console.toString().contains("verification code"))
        assertFalse(reg.isFinishing)
    }

    @Test
    fun wrongCodeLeavesThePasswordAsItWas() {
        val reset = standIn.open(ForgetSMSActivity::class.java)
        type(reset, R.id.edit_username, "13800000000")
        click(reset, R.id.txt_get_code)
        val code = codeSentTo("SMS to 13800000000")
        // Picks a code that cannot match: if the real code is 999999, it uses 100000.
        type(reset, R.id.edit_code, if (code == "999999") "100000" else "999999")
        type(reset, R.id.edit_password, "new456")
        type(reset, R.id.edit_confirm_password, "new456")
        click(reset, R.id.txt_reset)
        assertTrue(toast(str(R.string.o_tip_verification_code_error)))
        assertFalse(reset.isFinishing)
        // The failed reset leaves the account's old password working.
        assertTrue(logsIn(standIn.open(LoginActivity::class.java), "13800000000", "123456"))
    }
}
