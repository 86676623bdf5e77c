/*
 * Drives the routines feature end to end against a fake server shared by the class. Each test logs
 * in, clears the recorded requests, acts through the Routines helpers, and then checks the
 * recorded requests or the server's store. The first test follows one nappy event from bulk create
 * through the child's day, an edit and a confirmed delete. The second picks the children in the
 * selector and watches a day's placeholder rows. The third discards an unsent routine.
 */
package renlabex.ui.home.routines

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import renlabex.R
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.host.tapMenu
import renlabex.ui.home.routines.child.RoutinesChildCell
import renlabex.ui.home.routines.event.RoutinesEventIndexSkeletonView
import renlabex.ui.routines.event.RoutinesEventCell

/** Daily routines: the tab lists the children; a routine recorded for two children (picked in the selector), edited, deleted; a day opened while it loads. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RoutinesJobTest {

    /**
     * The edit and delete steps reuse the event record read from the store, so those steps depend
     * on the bulk create having succeeded first.
     */
    @Test
    fun aNappyChangeForTwoChildrenIsRecordedEditedAndDeleted() {
        val server = AppDriver.server
        val dash = AppDriver.loginAndStart()
        // Requests from login are dropped here, so the singleOrNull checks below see only this
        // test's calls; a second matching call would make them null and fail.
        server.clearRequests()
        Routines.openTab(dash)
        // The tab counts as loaded only when both names are shown in the same snapshot, since a
        // partly filled list returns null from takeIf.
        assertNotNull("tab: ${AppDriver.texts(dash)}", AppDriver.settle { AppDriver.texts(dash).takeIf { t -> t.any { "Mia" in it } && t.any { "Noah" in it } } })

        // One nappy change for Mia and Leo: one bulk-create call holding an event for each.
        Routines.submit(Routines.create(dash, Routines.nappy, "201", "202"))
        // Routines.create passes ClassroomDescriptor("311", "301"), so centre 301 is the one
        // expected in the path.
        val create = AppDriver.settle { server.requests("POST", ".*centres/301/daily_routine/events/bulk_create").singleOrNull() }
        assertNotNull("requests: ${server.requests()}", create)
        val events = create!!.json().getAsJsonObject("daily_routine").getAsJsonArray("events").map { it.asJsonObject }
        // The order follows the vararg order given to create, so "201" (Mia) must come before
        // "202" (Leo).
        assertEquals(listOf("201", "202"), events.map { it["child_id"].asString })
        // Collapsing to a set asserts that every event has the same type, whatever the event
        // count.
        assertEquals(setOf("nappy"), events.map { it["routine_type"].asString }.toSet())

        // Mia's day, opened from the tab, lists her event.
        AppDriver.shown(dash).filterIsInstance<RoutinesChildCell>().first { c -> AppDriver.views(c).any { it is TextView && "Mia" in it.text } }.performClick()
        // An empty list becomes null through takeIf, so the wait goes on until at least one event
        // cell is shown.
        val day = AppDriver.settle { AppDriver.shown(dash).filterIsInstance<RoutinesEventCell>().takeIf { it.isNotEmpty() } }
        // Through orEmpty, a day that never loads gives an empty list here rather than throwing,
        // so the assertion below fails with the shown texts in its message.
        val dayTexts = day.orEmpty().flatMap { AppDriver.views(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue("day: $dayTexts / ${AppDriver.texts(dash)}", dayTexts.any { "Nappy" in it })
        (dash as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

        // Leo's event, as the server made it, is edited to "Soiled".
        val store = server.store()
        // Each event is mapped to its parent routine to find the one for child 202; last picks the
        // newest such event if there are several.
        val leos = store.list("routine_events").last { e -> store.find("routines", e["daily_routine_id"].asString)["child_id"].asString == "202" }
        // Edit needs both ids: the event's own id and the id of the routine it belongs to.
        val editor = Routines.editor(dash, RoutinesEventEditorType.Edit(Routines.nappy, RenvaViaDescriptor(leos["id"].asString, leos["daily_routine_id"].asString)))
        Routines.click(editor, "Soiled")
        Routines.submit(editor)
        val update = AppDriver.settle { server.requests("PATCH", ".*daily_routine_events/${leos["id"].asString}").singleOrNull() }
        assertNotNull("requests: ${server.requests()}", update)
        // This polls the same object read before the edit, so it passes only if the server updates
        // that stored record in place.
        assertEquals("soiled", AppDriver.settle { leos["data"].asJsonObject["condition"]?.asString?.takeIf { it == "soiled" } })

        // Deleted from its editor, after the confirm dialog.
        val again = Routines.editor(dash, RoutinesEventEditorType.Edit(Routines.nappy, RenvaViaDescriptor(leos["id"].asString, leos["daily_routine_id"].asString)))
        // The first "Delete" found is the editor's own action, which opens the confirm dialog.
        Routines.click(again, "Delete")
        // The wait ends once two "Delete" texts are shown, the action and the dialog's button; the
        // last one is treated as the dialog's button.
        AppDriver.settle { AppDriver.shown(again).filterIsInstance<TextView>().filter { it.text == "Delete" }.takeIf { it.size == 2 } }!!.last().performClick()
        assertNotNull("requests: ${server.requests()}", AppDriver.settle { server.requests("DELETE", ".*daily_routine_events/${leos["id"].asString}").singleOrNull() })
        // The comparison with true is needed because settle can return null when it gives up.
        assertTrue(AppDriver.settle { again.isFinishing } == true)
    }

    /**
     * With no child ids, create passes an empty list, which opens the selector instead of the
     * form.
     */
    @Test
    fun aMealForTwoChildrenChosenInTheSelectorIsRecordedWithItsComment() {
        val server = AppDriver.server
        val dash = AppDriver.loginAndStart()
        server.clearRequests()
        Routines.openTab(dash)

        // With no child given, the editor opens its child selector; Mia and Leo are picked there.
        val editor = Routines.create(dash, Routines.meal)
        Routines.click(editor, "Mia Chen")
        Routines.click(editor, "Leo Chen")
        // The done item is looked up across every toolbar in the decor view; firstNotNullOf fails
        // if no toolbar has it.
        val done = AppDriver.views(editor.window.decorView).filterIsInstance<Toolbar>().firstNotNullOf { it.menu.findItem(R.id.done_button) }
        assertNotNull("selector: ${AppDriver.texts(editor)}", AppDriver.settle { done.isEnabled })
        tapMenu(editor, R.id.done_button)
        val comment = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == "What was eaten" } }
        assertNotNull("meal: ${AppDriver.texts(editor)}", comment)
        comment!!.setText("Pasta and peas")
        ShadowLooper.idleMainLooper() // the field hands its text on through the main looper
        Routines.submit(editor)
        val create = AppDriver.settle { server.requests("POST", ".*centres/301/daily_routine/events/bulk_create").singleOrNull() }
        assertNotNull("requests: ${server.requests()}", create)
        val events = create!!.json().getAsJsonObject("daily_routine").getAsJsonArray("events").map { it.asJsonObject }
        assertEquals(listOf("201", "202"), events.map { it["child_id"].asString })
        // A single comment typed once is expected to be copied onto each child's event.
        assertEquals(listOf("Pasta and peas", "Pasta and peas"), events.map { it["meal"].asJsonObject["comment"].asString })

        // Ava's day opens while the server holds its answer: placeholder rows, then (no routines) its empty state.
        val ava = AppDriver.settle { AppDriver.shown(dash).filterIsInstance<RoutinesChildCell>().firstOrNull { c -> AppDriver.views(c).any { it is TextView && "Ava" in it.text } } }!!
        // Only a skeleton view with more than two children counts, so a bare container without
        // placeholder rows is not taken as loading.
        fun skeleton() = AppDriver.shown(dash).filterIsInstance<RoutinesEventIndexSkeletonView>().singleOrNull { it.childCount > 2 }
        synchronized(server.store()) {
            ava.performClick()
            assertNotNull("day: ${AppDriver.texts(dash)}", AppDriver.settle { skeleton() })
        }
        // Each retry moves the main clock by 300 ms, so the answer and the empty state can be
        // delivered.
        assertTrue(AppDriver.settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); skeleton() == null } == true)
    }

    /**
     * No request may leave the app when a new, unsaved routine is discarded.
     */
    @Test
    fun leavingANewRoutineAsksBeforeDiscardingIt() {
        val dash = AppDriver.loginAndStart()
        AppDriver.server.clearRequests()
        val editor = Routines.create(dash, Routines.nappy, "203")
        (editor as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Routines.click(editor, "Discard")
        assertTrue(AppDriver.settle { editor.isFinishing } == true)
        // This gives any pending work time to run, so a late bulk create would still be recorded
        // before the check.
        AppDriver.settle(2) { null }
        assertEquals(emptyList<Any>(), AppDriver.server.requests("POST", ".*bulk_create"))
    }

    /**
     * The server lives for the whole class, which is why every test clears its requests first.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
