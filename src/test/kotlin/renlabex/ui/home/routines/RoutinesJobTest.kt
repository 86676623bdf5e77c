package renlabex.ui.home.routines

import android.widget.TextView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorType
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.ui.home.routines.child.RoutinesChildCell
import renlabex.ui.routines.event.RoutinesEventCell

/** Daily routines (issue 18): the tab lists the children; a routine recorded for two children, edited, deleted. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class RoutinesJobTest {

    @Test
    fun aNappyChangeForTwoChildrenIsRecordedEditedAndDeleted() {
        val server = AppDriver.server
        val dash = AppDriver.loginAndStart()
        Routines.openTab(dash)
        assertNotNull("tab: ${AppDriver.texts(dash)}", AppDriver.settle { AppDriver.texts(dash).takeIf { t -> t.any { "Mia" in it } && t.any { "Noah" in it } } })

        // One nappy change for Mia and Leo: one bulk-create call holding an event for each.
        Routines.submit(Routines.create(dash, Routines.nappy, "201", "202"))
        val create = AppDriver.settle { server.requests("POST", ".*centres/301/daily_routine/events/bulk_create").singleOrNull() }
        assertNotNull("requests: ${server.requests()}", create)
        val events = create!!.json().getAsJsonObject("daily_routine").getAsJsonArray("events").map { it.asJsonObject }
        assertEquals(listOf("201", "202"), events.map { it["child_id"].asString })
        assertEquals(setOf("nappy"), events.map { it["routine_type"].asString }.toSet())

        // Mia's day, opened from the tab, lists her event.
        AppDriver.shown(dash).filterIsInstance<RoutinesChildCell>().first { c -> AppDriver.views(c).any { it is TextView && "Mia" in it.text } }.performClick()
        val day = AppDriver.settle { AppDriver.shown(dash).filterIsInstance<RoutinesEventCell>().takeIf { it.isNotEmpty() } }
        val dayTexts = day.orEmpty().flatMap { AppDriver.views(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue("day: $dayTexts / ${AppDriver.texts(dash)}", dayTexts.any { "Nappy" in it })
        (dash as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()

        // Leo's event, as the server made it, is edited to "Soiled".
        val store = server.store()
        val leos = store.list("routine_events").last { e -> store.find("routines", e["daily_routine_id"].asString)["child_id"].asString == "202" }
        val editor = Routines.editor(dash, RoutinesEventEditorType.Edit(Routines.nappy, RenvaViaDescriptor(leos["id"].asString, leos["daily_routine_id"].asString)))
        Routines.click(editor, "Soiled")
        Routines.submit(editor)
        val update = AppDriver.settle { server.requests("PATCH", ".*daily_routine_events/${leos["id"].asString}").singleOrNull() }
        assertNotNull("requests: ${server.requests()}", update)
        assertEquals("soiled", AppDriver.settle { leos["data"].asJsonObject["condition"]?.asString?.takeIf { it == "soiled" } })

        // Deleted from its editor, after the confirm dialog.
        val again = Routines.editor(dash, RoutinesEventEditorType.Edit(Routines.nappy, RenvaViaDescriptor(leos["id"].asString, leos["daily_routine_id"].asString)))
        Routines.click(again, "Delete")
        AppDriver.settle { AppDriver.shown(again).filterIsInstance<TextView>().filter { it.text == "Delete" }.takeIf { it.size == 2 } }!!.last().performClick()
        assertNotNull("requests: ${server.requests()}", AppDriver.settle { server.requests("DELETE", ".*daily_routine_events/${leos["id"].asString}").singleOrNull() })
        assertTrue(AppDriver.settle { again.isFinishing } == true)
    }

    @Test
    fun leavingANewRoutineAsksBeforeDiscardingIt() {
        val dash = AppDriver.loginAndStart()
        AppDriver.server.clearRequests()
        val editor = Routines.create(dash, Routines.nappy, "203")
        (editor as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Routines.click(editor, "Discard")
        assertTrue(AppDriver.settle { editor.isFinishing } == true)
        AppDriver.settle(2) { null }
        assertEquals(emptyList<Any>(), AppDriver.server.requests("POST", ".*bulk_create"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
