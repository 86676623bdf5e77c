package renlabex

import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.host.AppDriver
import renlabex.host.AppDriver.node
import renlabex.host.AppDriver.shown
import renlabex.host.AppTestRunner
import renlabex.ui.dashboard.DashboardActivity
import renlabex.ui.login.LoginScreenActivity

/**
 * The start command (`mvn -B -q test -Dtest=StartTest`): the program starts from LaunchActivity
 * against the server replacement, and a PNG of each screen shown is saved to target/screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartTest {

    @Test
    fun withoutASessionTheLoginScreenIsShown() {
        val shown = AppDriver.start("no-session")
        assertEquals(LoginScreenActivity::class.java, shown.javaClass)
        assertTrue(shown.node("Email") != null && shown.node("Continue with email") != null)
    }

    @Test
    fun withASessionTheDashboardIsShown() {
        // The session is registered as a user makes it: logging in on the login screen, against the server.
        val login = AppDriver.start("login")
        assertEquals(DashboardActivity::class.java, AppDriver.login(login, "login")!!.javaClass)

        val shown = AppDriver.start("session")
        assertEquals(DashboardActivity::class.java, shown.javaClass)
        // It shows the centre of the session's user, as the server has it.
        assertTrue(shown(shown).any { it is TextView && it.text.toString() == "Sunny Hill Early Learning" })
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
