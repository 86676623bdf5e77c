package renlabex.ui.editor.note

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.tapPopup
import renlabex.host.showTab
import renlabex.host.tapMenu
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType

/**
 * The notes job: a note written in the editor opened from the create menu (child, text, category, a linked story) is
 * saved to the server, listed and shown; a comment is added and deleted; the note is edited, then deleted.
 */
@RunWith(AppTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the job first: run after the links test, its sent comment was not listed (open)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NoteJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}; server: " +
        AppDriver.server.requests().takeLast(8).map { "${it.method()} ${it.path()}" }

    private fun next(from: Activity, run: String): Activity =
        AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, run) ?: error("nothing opened from ${seen(from)}")

    /**
     * Moves the main looper's clock on: a screen drops a route asked for within 500 ms of the last one (by that clock,
     * which settle does not move), so each step of the user comes after it.
     */
    private fun tick() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    private fun tap(activity: Activity, text: String) {
        tick()
        assertTrue(seen(activity), settle { tapText(activity, text) } == true)
    }

    private fun menu(activity: Activity, id: Int) {
        tick()
        tapMenu(activity, id)
    }

    private fun type(activity: Activity, text: String) {
        val field = settle { AppDriver.shown(activity).filterIsInstance<EditText>().firstOrNull() } ?: error("no text field: ${seen(activity)}")
        field.setText(text)
        settle(1) { null }
    }

    /** Taps the note's child in the editor (the button over its name), which opens the child selector. */
    private fun tapChild(editor: Activity) {
        tick()
        AppDriver.views(AppDriver.shown(editor).first { it.id == R.id.child_select_control }).first { it.id == R.id.button }.performClick()
        settle(2) { null }
    }


    @Test
    fun aNoteIsWrittenSavedShownCommentedEditedAndDeleted() {
        val dashboard = AppDriver.loginAndStart()
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        var pill: View = settle { AppDriver.text(dashboard, "Note") }!!
        while (pill !is CreateDialogPillView) pill = pill.parent as View
        pill.performClick()
        val editor = next(dashboard, "note-new")

        // A new note asks for its child first; then its text, a category and a linked story of that child.
        tap(editor, "Mia Chen")
        type(editor, "Mia painted a big blue whale.")
        tap(editor, "Category")
        tap(editor, "Wellbeing")
        val tools = AppDriver.shown(editor).first { it.id == R.id.start_items } as ViewGroup
        tick()
        AppDriver.views(tools.getChildAt(4)).first { it.id == R.id.button }.performClick() // the linked post tool
        settle(2) { null }
        tap(editor, "Building a bug hotel")
        menu(editor, R.id.done_button)
        assertNotNull(seen(editor), settle { AppDriver.text(editor, "Building a bug hotel") })
        menu(editor, R.id.positive_button)

        // The pending note is uploaded: the server receives the child, category, text and link.
        val created = settle { AppDriver.server.requests("POST", "notes").firstOrNull() }
        assertNotNull(seen(editor), created)
        val body = created!!.json().getAsJsonObject("note")
        assertEquals(listOf("201", "401", "Mia painted a big blue whale."), listOf("child_id", "category_id", "content").map { body.get(it).asString })
        assertEquals("701", body.getAsJsonArray("linked_posts")[0].asJsonObject.get("id").asString)
        val id = AppDriver.server.store().list("notes").last().get("id").asString

        // Listed on the notes tab, and shown with its linked story.
        showTab(dashboard, 3)
        assertNotNull(seen(dashboard), settle { AppDriver.text(dashboard, "Mia painted a big blue whale.") })
        tap(dashboard, "Mia painted a big blue whale.")
        val show = next(dashboard, "note-show")
        assertNotNull(seen(show), settle { AppDriver.text(show, "Building a bug hotel") })

        // A comment is sent and shown, then deleted from its menu.
        tap(show, "Write a comment…")
        type(show, "Shared with her family.")
        tick()
        show.findViewById<View>(R.id.send)!!.performClick()
        assertNotNull(seen(show), settle { AppDriver.server.requests("POST", "notes/$id/comments").firstOrNull() })
        val comment = settle { tick(); AppDriver.text(show, "Shared with her family.") } ?: error(seen(show))
        var cell: View = comment
        while (!cell.isLongClickable) cell = cell.parent as View
        tick()
        cell.performLongClick()
        settle(1) { null }
        tick()
        tapPopup("Delete")
        tap(show, "Delete")
        assertNotNull(seen(show), settle { AppDriver.server.requests("DELETE", "comments/\\d+").firstOrNull() })
        assertTrue(seen(show), settle { tick(); AppDriver.text(show, "Shared with her family.") == null } == true) // comments debounce on the main clock

        // Edited: the change is sent as an update.
        menu(show, R.id.edit_button)
        val edit = next(show, "note-edit")
        assertNotNull(seen(edit), settle { AppDriver.text(edit, "Mia painted a big blue whale.") })
        type(edit, "Mia painted a whale and a shark.")
        menu(edit, R.id.positive_button)
        val updated = settle { AppDriver.server.requests("PATCH", "notes/$id").firstOrNull() }
        assertNotNull(seen(edit), updated)
        assertEquals("Mia painted a whale and a shark.", AppDriver.server.store().find("notes", id).get("content").asString)

        // Deleted: confirmed in its dialog, the server no longer holds it.
        menu(show, R.id.delete_button)
        tap(show, "Delete")
        assertNotNull(seen(show), settle { AppDriver.server.requests("DELETE", "notes/$id").firstOrNull() })
        assertNull(AppDriver.server.store().find("notes", id))
    }

    /** Changing the child of a note with links warns first: cancel keeps the links, continue removes them. */
    @Test
    fun changingTheChildOfALinkedNoteWarnsThatItsLinksGo() {
        AppDriver.loginAndStart()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditorActivity::class.java)
            .putExtras(EditorActivityArgs(EditorType.Note(NoteEditorType.Edit(NoteDescriptor("801")))).toBundle())
        val editor = AppDriver.follow(intent, "note-links")!!
        assertNotNull(seen(editor), settle { AppDriver.text(editor, "Building a bug hotel") })

        tapChild(editor)
        assertNotNull(seen(editor), settle { AppDriver.text(editor, "Remove links?") })
        tap(editor, "Cancel")
        assertNotNull(seen(editor), AppDriver.text(editor, "Building a bug hotel"))

        tapChild(editor)
        tap(editor, "Continue")
        tap(editor, "Leo Chen")
        assertTrue(seen(editor), settle { AppDriver.text(editor, "Building a bug hotel") == null } == true)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
