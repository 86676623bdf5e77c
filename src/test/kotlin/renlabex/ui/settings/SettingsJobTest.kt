/*
 * Exercises the settings screens under the Profile tab against a local server started once for the
 * class, whose store gains a second centre at startup. Each test logs in, waits for the settings
 * list and taps rows by exact text inside a RecyclerView, climbing to the nearest clickable
 * ancestor. Checks read the request log and stored records: profile and password PATCH bodies,
 * notification preference requests, stories fetched for the switched centre, and the intent the
 * help row starts. An after-test hook clears the log and restores the stored password.
 */
package renlabex.ui.settings

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import io.intercom.android.sdk.m5.IntercomRootActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import renlabex.host.AppDriver
import renlabex.host.AppDriver.node
import renlabex.host.AppDriver.settle
import renlabex.host.AppDriver.shown
import renlabex.host.AppDriver.texts
import renlabex.host.AppTestRunner

/** The settings job: profile, password, notification preferences, centre switch and help centre, from the Profile tab. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class SettingsJobTest {

    /** Logs in and opens the Profile tab's settings list. */
    private fun settings(): Activity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val dashboard = AppDriver.loginAndStart()
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profile_navigation
        // Waits for the Profile row so callers start with the list on screen; the found view
        // itself is not used.
        settle { rowText(dashboard, "Profile") }
        return dashboard
    }

    private fun rowText(activity: Activity, text: String): TextView? = shown(activity).filterIsInstance<TextView>()
        .firstOrNull { view -> view.text.toString() == text && generateSequence(view.parent) { it.parent }.any { it is RecyclerView } }

    /** Taps the list row that shows [text], once it is shown. */
    private fun tapRow(activity: Activity, text: String) {
        var view: View? = settle { rowText(activity, text) } ?: error("no row '$text' in ${texts(activity)}")
        // The row text is not usually the click target, so the walk goes up to the first ancestor
        // with a click listener; the !! throws if none has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    private fun back(activity: Activity) = (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()

    private fun field(activity: Activity, id: Int) = shown(activity).filterIsInstance<EditText>().first { it.id == id }

    /**
     * Takes a TextInputLayout id, not its field's, and returns the error shown under it, or null
     * when there is none.
     */
    private fun fieldError(activity: Activity, id: Int) = shown(activity).filterIsInstance<TextInputLayout>().first { it.id == id }.error?.toString()

    private fun openProfile(dashboard: Activity): MaterialToolbar {
        tapRow(dashboard, "Profile")
        // Waits until the first-name field holds the seed value, so the form has loaded before any
        // field is edited or save is checked.
        settle { shown(dashboard).filterIsInstance<EditText>().any { it.id == R.id.first_name_text_input && it.text.toString() == "Jane" } }
        return shown(dashboard).filterIsInstance<MaterialToolbar>().first { it.menu.findItem(R.id.save_button) != null }
    }

    @Test
    fun profilePasswordAndNotificationPreferencesReachTheServer() {
        val dashboard = settings()
        assertTrue(listOf("Drafts", "Pending stories", "Notifications", "Switch centre", "Help centre", "Log out Jane Educator").all { rowText(dashboard, it) != null })

        // Profile: save is enabled once a field differs; the new name reaches the server.
        val toolbar = openProfile(dashboard)
        val save = toolbar.menu.findItem(R.id.save_button)
        // Save starts disabled because no field differs yet from the loaded profile.
        assertFalse(save.isEnabled)
        field(dashboard, R.id.first_name_text_input).setText("Janet")
        assertTrue(settle { save.isEnabled } == true)
        toolbar.menu.performIdentifierAction(R.id.save_button, 0)
        // Waits for the first PATCH to users/me and reads first_name from its JSON body; null
        // until that request arrives.
        assertEquals("Janet", settle { AppDriver.server.requests("PATCH", "users/me").firstOrNull()?.json()?.get("first_name")?.asString })
        AppDriver.save(dashboard, "settings-profile")

        // Password: the change reaches the server, and the dialog closes.
        dashboard.requireViewById<View>(R.id.change_password_button).performClick()
        settle { shown(dashboard).any { it.id == R.id.current_password_text_input } }
        field(dashboard, R.id.current_password_text_input).setText("password1")
        field(dashboard, R.id.new_password_text_input).setText("newpassword2")
        field(dashboard, R.id.confirm_password_text_input).setText("newpassword2")
        shown(dashboard).filterIsInstance<Button>().first { it.id == android.R.id.button1 }.performClick()
        // The dialog has closed once no current-password field is shown; the store then holds the
        // new password, which resetServer puts back after the test.
        assertTrue(settle { shown(dashboard).none { it.id == R.id.current_password_text_input } } == true)
        assertEquals("newpassword2", AppDriver.server.store().find("users", "101").get("password").asString)
        back(dashboard)

        // Notification preferences: read from the server, a change sent to it.
        tapRow(dashboard, "Notifications")
        val row = settle { rowText(dashboard, "New messages") }!!
        AppDriver.save(dashboard, "settings-notifications")
        // The switch is not inside the text itself: the walk goes up from the row's parent to the
        // first ancestor holding a CompoundButton and taps it; firstNotNullOf throws if none does.
        generateSequence(row.parent as View) { it.parent as? View }.firstNotNullOf { AppDriver.views(it).filterIsInstance<CompoundButton>().firstOrNull() }.performClick()
        assertTrue(settle { AppDriver.server.requests("PATCH", "users/me/notifications/preferences/push_messages").isNotEmpty() } == true)
    }

    @Test
    fun switchingCentreChangesWhatTheHomeTabsList() {
        // Centre switch: the other centre becomes the active one, and the home tabs list its content.
        val dashboard = settings()
        tapRow(dashboard, "Switch centre")
        tapRow(dashboard, "Riverside Early Learning")
        AppDriver.save(dashboard, "settings-centres")
        // Three waits whose block never succeeds, letting the switch finish before the tab
        // changes.
        settle(3) { false }
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.home_navigation
        // The takeIf keeps settle waiting until the context title names the new centre, so a
        // timeout leaves null and the assertion below fails.
        val title = settle { dashboard.findViewById<TextView>(R.id.select_context)?.text?.toString()?.takeIf { it == "Riverside Early Learning" } }
        AppDriver.save(dashboard, "settings-home-after-switch")
        assertEquals("Riverside Early Learning", title)
        // 302 is the id given to the added centre in startServer, so this request shows the home
        // tab reading the new centre's stories.
        assertTrue(settle { AppDriver.server.requests("GET", "centres/302/stories").isNotEmpty() } == true)
    }

    @Test
    fun aMismatchedConfirmationSendsNothingAndTheServersRefusalShowsItsMessage() {
        val dashboard = settings()
        openProfile(dashboard)
        dashboard.requireViewById<View>(R.id.change_password_button).performClick()
        settle { shown(dashboard).any { it.id == R.id.current_password_text_input } }
        // A lambda because the same confirm button is tapped twice, once per attempt.
        val confirm = { shown(dashboard).filterIsInstance<Button>().first { it.id == android.R.id.button1 }.performClick() }
        field(dashboard, R.id.current_password_text_input).setText("wrong-one")
        field(dashboard, R.id.new_password_text_input).setText("newpassword2")
        field(dashboard, R.id.confirm_password_text_input).setText("newpassword3")
        confirm()
        assertEquals("The passwords don't match.", settle { fieldError(dashboard, R.id.confirm_password_text_input_layout) })
        // The mismatch is caught before any request is sent, so the log still holds no PATCH.
        assertTrue(AppDriver.server.requests("PATCH", "users/me").isEmpty())

        field(dashboard, R.id.confirm_password_text_input).setText("newpassword2")
        confirm()
        assertEquals("The current password isn't right, or the new one is too weak.", settle { fieldError(dashboard, R.id.current_password_text_input_layout) })
        // single() shows only the corrected attempt was sent; this body nests current_password
        // inside a user object, while the profile PATCH below puts email at the top level.
        assertEquals("wrong-one", AppDriver.server.requests("PATCH", "users/me").single().json().getAsJsonObject("user").get("current_password").asString)
    }

    @Test
    fun aProfileTheServerRefusesShowsTheErrorScreen() {
        val dashboard = settings()
        val toolbar = openProfile(dashboard)
        // An email the server refuses, so saving ends on the error screen with its title and
        // message.
        field(dashboard, R.id.email_name_text_input).setText("lead@example.com")
        settle { toolbar.menu.findItem(R.id.save_button).isEnabled }
        toolbar.menu.performIdentifierAction(R.id.save_button, 0)
        assertTrue(settle { texts(dashboard).contains("The name or email wasn't accepted.") } == true)
        assertTrue(texts(dashboard).contains("Profile not saved"))
        // The request still went out, exactly once, carrying the new email.
        assertEquals("lead@example.com", AppDriver.server.requests("PATCH", "users/me").single().json().get("email").asString)
    }

    @Test
    fun helpCentreOpensIntercomsMessenger() {
        val dashboard = settings()
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // an activity the manifest lacks is not found
        tapRow(dashboard, "Help centre")
        // Robolectric records the started intent without launching it; the check is on its target
        // class name.
        val intent = settle { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity } ?: error("nothing started")
        assertEquals(IntercomRootActivity::class.java.name, intent.component?.className)
        // Its calls to Intercom's servers fail here: it shows its help centre's loading or error state.
        val messenger = Robolectric.buildActivity(IntercomRootActivity::class.java, intent).setup().get()
        assertTrue(settle { messenger.node("Get help") } != null)
        AppDriver.save(messenger, "settings-help-centre")
    }

    @After fun resetServer() {
        AppDriver.server.clearRequests()
        // The password test leaves newpassword2 in the store; putting password1 back gives the
        // next test the same starting record.
        AppDriver.server.store().find("users", "101").addProperty("password", "password1")
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() {
            AppDriver.startServer()
            // A second centre of the seed educator, so the centre switch has a choice.
            val centres = AppDriver.server.store().list("centres")
            // A deep copy of the first centre with its own id and name, and a teacher list holding
            // only 101, the user record these tests read and reset.
            centres.add(centres[0].deepCopy().apply {
                addProperty("id", "302"); addProperty("name", "Riverside Early Learning")
                add("teacher_ids", JsonArray().apply { add("101") })
            })
        }
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
