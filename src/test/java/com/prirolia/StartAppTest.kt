/*
 * Starts WelcomeActivity under StandInRule and checks that the first screen it asks for is
 * LoginActivity. It then opens that screen, gives it one second and saves it as a PNG under
 * target. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.prirolia

import com.prirolia.activities.WelcomeActivity
import com.prirolia.activities.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The README's start command: the launcher screen, then what it leads to, as a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @get:Rule val standIn = StandInRule()

    @Test
    fun startsFromLauncherToLogin() {
        val welcome = standIn.open(WelcomeActivity::class.java)
        // The assertion and the screenshot run inside the condition, once, as soon as any screen
        // is asked for. A wrong screen therefore fails at once rather than after 30 seconds.
        waitUntil { shadowOf(welcome).nextStartedActivity?.also { next ->
            assertEquals(LoginActivity::class.java.name, next.component!!.className)
            val login = standIn.open(LoginActivity::class.java, next)
            waitUntil(1) { false }
            screenshot(login, "target/start.png")
        } != null }.let { assert(it) { "Welcome opened no screen" } }
    }
}
