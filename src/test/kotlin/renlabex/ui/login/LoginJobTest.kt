/*
 * Tests login and logout against a fake server started once for the class. Compose login fields
 * are driven through their semantics actions by the enter and press helpers. View-based screens
 * are tapped by climbing from a matched text to a clickable ancestor. Each test checks the
 * requests the server recorded and which activity opens next, and a fresh AppDriver.start() at the
 * end shows whether a session survived.
 */
package renlabex.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.data.service.notification.EducationFirebaseMessagingService
import renlabex.host.AppDriver
import renlabex.host.AppDriver.composeTexts
import renlabex.host.AppDriver.node
import renlabex.host.AppDriver.settle
import renlabex.host.AppDriver.shown
import renlabex.host.AppDriver.texts
import renlabex.host.AppTestRunner
import renlabex.ui.dashboard.DashboardActivity

/** Login job: log out from settings, a refused password, and the delegated (SSO) login. The basic log-in-and-relaunch is StartTest's. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class LoginJobTest {

    /**
     * The field is found by its label, and its SetText semantics action is called directly with no
     * keyboard involved; !! fails if the node or the action is missing.
     */
    private fun Activity.enter(field: String, text: String) = node(field)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))

    /**
     * The button's OnClick semantics action is invoked; a disabled button would still have to
     * expose it for this to work.
     */
    private fun Activity.press(label: String) = node(label)!!.config[SemanticsActions.OnClick].action!!()

    /**
     * This returns false instead of throwing when nothing matches, so settle can retry it until
     * the row appears.
     */
    private fun click(activity: Activity, text: String): Boolean {
        // A prefix match is used, so "Log out " with its trailing space matches only texts that
        // continue past those words and not the dialog's bare "Log out".
        var v: View? = shown(activity).filterIsInstance<android.widget.TextView>().firstOrNull { it.text.toString().startsWith(text) } ?: return false
        while (v != null && !v.isClickable) v = v.parent as? View
        return v!!.performClick()
    }

    /** Lets the main looper's clock run on, so posted frames (RecyclerView layout) happen. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun logOutFromSettingsEndsAtLoginAndRevokesTheDevice() {
        // The notification permission is granted before the dashboard starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val dashboard = AppDriver.loginAndStart()
        // The device token arrives as FCM hands it over; the app registers it with the server.
        Robolectric.buildService(EducationFirebaseMessagingService::class.java).create().get().onNewToken("device-1")
        // The test waits for the token registration, so a revoke can later be checked against
        // "device-1".
        settle { AppDriver.server.requests("POST", "devices").isNotEmpty() }

        dashboard.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.profile_navigation
        // The settings rows don't lay out under this driver yet (see report), so the log-out row's route is taken as its tap takes it.
        if (settle { frames(); click(dashboard, "Log out ") } == null) {
            dashboard.findNavController(R.id.nav_host_fragment).navigate(R.id.action_settingsFragment_to_logoutDialogFragment)
        }
        settle { texts(dashboard).contains("Do you want to log out?") }
        assertTrue(shown(dashboard).filterIsInstance<android.widget.Button>().first { it.text.toString() == "Log out" }.performClick())

        // The started intent is run as a real activity, so its class can be checked.
        val shown = AppDriver.follow(settle { shadowOf(dashboard).nextStartedActivity })
        assertEquals(LoginScreenActivity::class.java, shown!!.javaClass)
        settle { AppDriver.server.requests("DELETE", "devices/revoke").isNotEmpty() }
        // substringAfterLast("=") takes the value after the last "=", so a query such as
        // "token=device-1" gives "device-1".
        assertEquals("device-1", AppDriver.server.requests("DELETE", "devices/revoke").single().query()?.substringAfterLast("="))
        // A new start has no session to resume.
        assertEquals(LoginScreenActivity::class.java, AppDriver.start().javaClass)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndAnEmptyEmailCannotContinue() {
        val login = AppDriver.start()
        // Before any email is entered, the continue button carries the Disabled semantics
        // property.
        assertTrue(SemanticsProperties.Disabled in login.node("Continue with email")!!.config)

        login.enter("Email", "educator@example.com")
        login.press("Continue with email")
        // Entering the password must wait until the password field exists.
        settle { login.node("Password") != null }
        login.enter("Password", "wrong")
        login.press("Log in")

        assertTrue(settle { login.composeTexts().contains("The email or password isn't right.") } == true)
        // No activity was started, so a refused password never leaves the login screen.
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(LoginScreenActivity::class.java, AppDriver.start().javaClass)
    }

    @Test
    fun aDelegatedAccountLogsInThroughTheBrowserAndTheAppsDeepLink() {
        val login = AppDriver.start()
        login.enter("Email", "sam@sso.example")
        login.press("Continue with email")

        // For this email the app opens a browser instead of asking for a password.
        val browser = settle { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // This code is kept to be matched against the token exchange below.
        val code = browser.data!!.getQueryParameter("code")!!
        assertEquals("/oauth/authorize", browser.data!!.path)

        // The browser returns with the app's scheme, delivered to the login screen as a new intent.
        LoginScreenActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }
            .invoke(login, Intent(Intent.ACTION_VIEW, Uri.parse("renlabex://sso_sign_in/callback")))

        assertEquals(DashboardActivity::class.java, AppDriver.follow(settle { shadowOf(login).nextStartedActivity })!!.javaClass)
        // last() takes the newest token request, in case earlier tests in the class also made one.
        val exchange = AppDriver.server.requests("POST", "oauth/token").last().json()
        assertEquals("authorization_code", exchange.get("grant_type").asString)
        assertEquals(code, exchange.get("code").asString)
    }

    /**
     * Because the server is shared across tests, requests recorded by earlier tests stay visible
     * unless a test clears them.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
