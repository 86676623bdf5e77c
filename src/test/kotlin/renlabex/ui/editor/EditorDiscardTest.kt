/*
 * Checks the note editor's close button in four cases: a new or a saved note, each with and
 * without typed text. For each case, close opens EditorActivity, waits for the editor's visible
 * text field, types when text is given and clicks the toolbar's navigation button. It then reports
 * "closed", "asks", "stays" or "no content field", and the test compares the whole list of
 * outcomes at once.
 */
package renlabex.ui.editor

import android.content.Intent
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.user.ChildDescriptor
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.ui.editor.note.NoteEditorDiscardWarningDialogFragment
import renlabex.ui.editor.note.NoteEditorFragment

/**
 * Closing the note editor asks before discarding only when the note holds something to keep: a new note with text
 * for its child, an edited note that differs from the saved one; otherwise the editor closes at once.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EditorDiscardTest {

    @Test
    fun closingAsksBeforeDiscardingOnlyWhatCouldBeKept() {
        AppDriver.signIn()
        val forMia = NoteEditorType.ContextualCreate(ClassroomDescriptor("311", "301"), ChildDescriptor("201"))
        val saved = NoteEditorType.Edit(NoteDescriptor("801"))
        val cases = listOf(
            Triple(forMia, null, "closed"),
            Triple(forMia, "Mia painted a rainbow.", "asks"),
            Triple(saved, null, "closed"),
            Triple(saved, "Mia settled quickly and painted.", "asks"),
        )
        // Replaces each Triple's third value with the observed outcome; the lists are equal only
        // if every case behaved as listed.
        assertEquals(cases, cases.map { (type, text, _) -> Triple(type, text, close(type, text)) })
    }

    /** Opens the note editor for [type], types [text] into its content, closes it: whether it "asks" or "closed". */
    private fun close(type: NoteEditorType, text: String?): String {
        val args = EditorActivityArgs(EditorType.Note(type)).toBundle()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditorActivity::class.java).putExtras(args)
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get() as FragmentActivity
        // Waits for the first shown EditText inside NoteEditorFragment's view; returning "no
        // content field" makes the case fail as an outcome instead of throwing.
        val field = AppDriver.settle {
            fragments(activity).filterIsInstance<NoteEditorFragment>().firstOrNull()?.view
                ?.let { AppDriver.views(it) }?.filterIsInstance<EditText>()?.firstOrNull { it.isShown }
        } ?: return "no content field"
        AppDriver.settle<Unit>(1) { null }
        // With null text the field keeps what the editor loaded, so the note holds nothing new.
        text?.let { field.setText(it) }
        val toolbar = AppDriver.views(activity.window.decorView).filterIsInstance<Toolbar>().first { it.id == R.id.toolbar }
        if (text != null) AppDriver.settle { toolbar.menu.findItem(R.id.positive_button)?.isEnabled } // the close asks once the note can be saved
        // Finds the navigation button as the toolbar's ImageButton whose drawable is the same
        // object as navigationIcon.
        AppDriver.views(toolbar).filterIsInstance<ImageButton>().first { it.drawable == toolbar.navigationIcon }.performClick()
        // Waits until the activity finishes or the discard dialog appears; if neither happens,
        // settle yields null and the case reads "stays".
        return AppDriver.settle {
            when {
                activity.isFinishing -> "closed"
                fragments(activity).any { it is NoteEditorDiscardWarningDialogFragment } -> "asks"
                else -> null
            }
        } ?: "stays"
    }

    /**
     * Flattens the fragment tree, so the discard dialog is found even when a child manager holds
     * it.
     */
    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
