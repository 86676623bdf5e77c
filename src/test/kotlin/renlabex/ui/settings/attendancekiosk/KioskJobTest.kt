package renlabex.ui.settings.attendancekiosk

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppDriver.composeTexts
import renlabex.host.AppDriver.node
import renlabex.host.AppDriver.nodes
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner

/**
 * The attendance kiosk: from settings on a tablet (the kiosk row is shown on large screens to a centre's
 * administrator with an office id), a parent logs in with phone and PIN; their children are signed in and out.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
class KioskJobTest {

    /**
     * Runs the main looper a frame (16 ms of the clock) at a time while background work goes on, until [done] gives a
     * value. The choreographer is paused on the kiosk (see [openKiosk]), so frames come only as the clock is moved on.
     */
    private fun <T> frames(seconds: Int = 10, done: () -> T?): T? {
        repeat(seconds * 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Logs the educator in and opens the kiosk from the settings list. */
    private fun openKiosk(): Activity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val dashboard = AppDriver.loginAndStart()
        dashboard.requireViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profile_navigation
        var row: View? = settle {
            AppDriver.shown(dashboard).filterIsInstance<android.widget.TextView>().firstOrNull { v ->
                v.text.toString() == string(R.string.settings_kiosk_mode) && generateSequence(v.parent) { it.parent }.any { it is RecyclerView }
            }
        } ?: error("no kiosk row in ${AppDriver.texts(dashboard)}")
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val kiosk = AppDriver.follow(settle { shadowOf(dashboard).nextStartedActivity }, "kiosk")!!
        // Unpaused, the choreographer moves the clock a frame on for each frame asked for: a spinner then runs the
        // kiosk's two-minute idle timer out within the test's first seconds.
        ShadowChoreographer.setPaused(true)
        assertNotNull(frames { kiosk.node(string(R.string.attendance_kiosk_mobile_phone_number)) })
        return kiosk
    }

    private fun Activity.clickables(text: String): List<SemanticsNode> = nodes().filter { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
    }

    private fun Activity.press(text: String, index: Int = 0) {
        val node = frames(3) { clickables(text).getOrNull(index) } ?: error("no '$text' on ${javaClass.simpleName}: ${composeTexts()}")
        node.config[SemanticsActions.OnClick].action!!()
        frames(1) { null }
    }

    /** Phone, then PIN, on the number pad. */
    private fun Activity.logIn(phone: String, pin: String) {
        val submit = string(R.string.attendance_kiosk_content_description_submit)
        phone.forEach { press(it.toString()) }
        press(submit)
        frames(3) { node(string(R.string.attendance_kiosk_mobile_phone_number)) == null }
        pin.forEach { press(it.toString()) }
        press(submit)
    }

    private fun events(index: Int) = frames(20) { AppDriver.server.requests("POST", ".*centres/301/daily_routine/events/bulk_create").getOrNull(index) }!!
        .json().getAsJsonObject("daily_routine").getAsJsonArray("events").map { it.asJsonObject }

    @Test
    fun aParentSignsChildrenInAndOutWithANoteAndOneAwayWithAReason() {
        val kiosk = openKiosk()
        kiosk.logIn("0400000001", "1234")
        frames(30) { kiosk.node("Ava")?.takeIf { kiosk.node("Mia") != null && kiosk.node("Leo") != null } }
        AppDriver.save(kiosk, "kiosk-children")
        assertNotNull("children: ${kiosk.composeTexts()}", kiosk.node("Ava")?.takeIf { kiosk.node("Mia") != null && kiosk.node("Leo") != null })
        assertNotNull(kiosk.node("Hi Alex"))
        assertNotNull(AppDriver.server.requests("POST", ".*organisation/centres/301/kiosk_lookup").firstOrNull())

        // Mia (signed in this morning) Out; Leo In, with a note from his row's note button (the clickable before his
        // In button); back from the note Mia is still Out. Then Ava Away, with a reason from the sheet.
        kiosk.press("Out", 0)
        kiosk.press("In", 1)
        val clickables = kiosk.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.id }
        kiosk.nodes().first { it.id == clickables[clickables.indexOf(kiosk.clickables("In")[1].id) - 1] }.config[SemanticsActions.OnClick].action!!()
        val field = frames { kiosk.nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }!!
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("Picked up by Nan"))
        frames(1) { null }
        kiosk.press(string(R.string.save_button))
        assertNotNull(frames { kiosk.node("Leo") })
        kiosk.press("Away", 2)
        kiosk.press("Sick")
        kiosk.press("Confirm")

        // One bulk create: Mia's sign_out, Leo's sign_in with the note, Ava's absent with the reason; the thank-you
        // screen, then the login again.
        val events = events(0)
        assertEquals(listOf("7201" to "sign_out", "7202" to "sign_in", "7203" to "absent"), events.map { it["child_id"].asString to it["event_type"].asString })
        assertEquals(listOf("", "Picked up by Nan", "Sick"), events.map { it["notes"].asString })
        assertNotNull(frames { kiosk.node(string(R.string.thanks)) })
        assertNotNull(frames { kiosk.node(string(R.string.attendance_kiosk_mobile_phone_number)) })
    }

    @Test
    fun aWrongPinIsRefusedAndAnIdleDashboardReturnsToTheLogin() {
        val kiosk = openKiosk()
        kiosk.logIn("0400000001", "9999")
        val error = string(R.string.login_http_404_error_message)
        frames(20) { AppDriver.texts(kiosk).firstOrNull { it == error } }
        AppDriver.save(kiosk, "kiosk-wrong-pin")
        assertNotNull("texts: ${AppDriver.texts(kiosk)} ${kiosk.composeTexts()}", AppDriver.texts(kiosk).firstOrNull { it == error })
        assertTrue(kiosk.node("Hi Alex") == null)

        // The right PIN opens the dashboard; two idle minutes later the login is back.
        kiosk.press(string(R.string.attendance_kiosk_back))
        frames(3) { kiosk.node(string(R.string.attendance_kiosk_pin)) == null }
        kiosk.logIn("0400000001", "1234")
        assertNotNull(frames(20) { kiosk.node("Hi Alex") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2).plusSeconds(1))
        assertNotNull(frames { kiosk.node(string(R.string.attendance_kiosk_mobile_phone_number)) })
        assertTrue(kiosk.node("Hi Alex") == null)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
