package renlabex.ui.editor.note

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.activity.ComponentActivity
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
import renlabex.R
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.host.AppDriver
import renlabex.host.AppDriver.settle
import renlabex.host.AppTestRunner
import renlabex.host.showTab
import renlabex.host.tapMenu
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.show.ShowActivity

/** The notes job: write a note in the editor, see it listed, open it, comment on it and edit it, against the server. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class NotesJobTest {

    private fun seen(activity: Activity) = "${activity.javaClass.simpleName} shows ${AppDriver.texts(activity)}"

    private fun next(from: Activity, run: String): Activity =
        AppDriver.follow(settle { shadowOf(from).nextStartedActivity }, run) ?: error("nothing opened from ${seen(from)}")

    private fun type(activity: Activity, text: String) {
        val field = AppDriver.shown(activity).filterIsInstance<EditText>().firstOrNull() ?: error("no text field: ${seen(activity)}")
        field.setText(text)
        settle(1) { null }
    }

    @Test
    fun aNoteIsWrittenListedShownCommentedAndEdited() {
        val dashboard = AppDriver.loginAndStart()
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        settle(2) { null }
        AppDriver.shown(dashboard).filterIsInstance<CreateDialogPillView>()
            .first { pill -> AppDriver.views(pill).any { it is android.widget.TextView && it.text.contains("note", true) } }.performClick()
        val editor = next(dashboard, "note-new")
        assertTrue(seen(editor), editor is EditorActivity)

        // A new note asks for its children first.
        assertTrue(seen(editor), tapText(editor, "Mia Chen"))
        (editor as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle(2) { null }
        type(editor, "Mia painted a big blue whale.")
        assertTrue(seen(editor), tapText(editor, "Select a category"))
        assertTrue(seen(editor), tapText(editor, "Wellbeing"))
        tapMenu(editor, R.id.positive_button)

        // Saved as a pending note, then uploaded.
        val created = settle { AppDriver.server.requests("POST", "notes").firstOrNull() }
        assertNotNull("no note reached the server", created)
        val body = created!!.json().getAsJsonObject("note")
        assertEquals("Mia painted a big blue whale.", body.get("content").asString)
        assertEquals("201", body.get("child_id").asString)
        assertEquals("401", body.get("category_id").asString)

        showTab(dashboard, 3)
        assertNotNull(seen(dashboard), settle { AppDriver.text(dashboard, "Mia painted a big blue whale.") })
        assertTrue(tapText(dashboard, "Mia painted a big blue whale."))
        val show = next(dashboard, "note-show")
        assertTrue(seen(show), show is ShowActivity)
        assertNotNull(seen(show), settle { AppDriver.text(show, "Mia painted a big blue whale.") })

        type(show, "Shared with her family.")
        show.findViewById<View>(R.id.send)!!.performClick()
        assertNotNull("no comment reached the server", settle { AppDriver.server.requests("POST", "notes/\\d+/comments").firstOrNull() })
        assertNotNull(seen(show), settle { AppDriver.text(show, "Shared with her family.") })

        tapMenu(show, R.id.edit_button)
        val edit = next(show, "note-edit")
        assertNotNull(seen(edit), settle { AppDriver.text(edit, "Mia painted a big blue whale.") })
        type(edit, "Mia painted a big blue whale and a shark.")
        tapMenu(edit, R.id.positive_button)
        val updated = settle { AppDriver.server.requests("PATCH", "notes/\\d+").firstOrNull() }
        assertNotNull("no edit reached the server", updated)
        assertEquals("Mia painted a big blue whale and a shark.", updated!!.json().getAsJsonObject("note").get("content").asString)
    }

    @Test
    fun editingANoteWarnsBeforeStrippingItsLinksAndBeforeDiscardingChanges() {
        AppDriver.loginAndStart()
        // Note 801 links story 701: changing its children would remove the link.
        val intent = Intent(RuntimeEnvironment.getApplication(), EditorActivity::class.java)
            .putExtras(EditorActivityArgs(EditorType.Note(NoteEditorType.Edit(NoteDescriptor("801")))).toBundle())
        val editor = AppDriver.follow(intent, "note-rules")!!
        assertNotNull(seen(editor), settle { AppDriver.text(editor, "Mia settled quickly this morning and chose the reading corner.") })
        assertTrue(seen(editor), tapText(editor, "Mia Chen"))
        assertNotNull(seen(editor), AppDriver.text(editor, "Remove links?"))
        assertTrue(seen(editor), tapText(editor, "Cancel"))

        // Leaving with a change asks first; discarding sends nothing.
        type(editor, "Mia settled quickly.")
        AppDriver.views(editor.window.decorView).filterIsInstance<Toolbar>().first()
            .let { toolbar -> AppDriver.views(toolbar).filterIsInstance<ImageButton>().first().performClick() }
        settle(2) { null }
        assertNotNull(seen(editor), AppDriver.text(editor, "Discard changes?"))
        assertTrue(tapText(editor, "Discard"))
        assertTrue(seen(editor), settle { editor.isFinishing } == true)
        assertTrue(AppDriver.server.requests("PATCH", "notes/\\d+").isEmpty())
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
