package renlabex.ui.editor.story

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.common.EditorEditText

/** The stories job: a story is written in the editor opened from the create menu and published; the server holds it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StoryJobTest {

    private fun Activity.view(id: Int): View = AppDriver.shown(this).first { it.id == id }
    private fun Activity.toolbar(): Toolbar = AppDriver.shown(this).filterIsInstance<Toolbar>().first()

    @Test
    fun aStoryIsWrittenInTheEditorAndPublished() {
        val dashboard = AppDriver.loginAndStart()
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        AppDriver.settle(2) { false }
        var pill: View = AppDriver.text(dashboard, "Story")!!
        while (pill !is CreateDialogPillView) pill = pill.parent as View
        pill.performClick()
        val editor = AppDriver.follow(AppDriver.settle { shadowOf(dashboard).nextStartedActivity }, "story")!!

        // Title and text, then every child of the centre from the child selector.
        val (title, text) = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<EditorEditText>().takeIf { it.size >= 2 } }!!
        title.setText("Leaf hunt")
        text.setText("We looked for leaves.")
        AppDriver.views(editor.view(R.id.child_selector)).first { it.id == R.id.button }.performClick()
        AppDriver.settle { AppDriver.shown(editor).any { it.id == R.id.select_all_button } }
        editor.view(R.id.select_all_button).performClick()
        AppDriver.settle(1) { false }
        editor.toolbar().menu.performIdentifierAction(R.id.done_button, 0)
        AppDriver.settle { editor.toolbar().menu.findItem(R.id.submit_button)?.isEnabled }
        editor.toolbar().menu.performIdentifierAction(R.id.submit_button, 0)

        // The pending row is uploaded: created with its title and children, then published.
        val created = AppDriver.settle(30) { AppDriver.server.requests("POST", "/?centres/301/education_stories").firstOrNull() }
        assertNotNull("the story is sent to the server", created)
        val story = created!!.json().getAsJsonObject("story")
        assertTrue(story.getAsJsonObject("content").toString().contains("Leaf hunt"))
        assertTrue(story.getAsJsonArray("child_ids").size() >= 2)
        assertNotNull(AppDriver.settle(30) { AppDriver.server.requests("POST", ".*education_stories/.*/publish").firstOrNull() })
        val id = AppDriver.server.store().list("stories").last { it.get("title")?.asString == "Leaf hunt" }.get("id").asString
        assertEquals("published", AppDriver.server.store().find("stories", id).get("status").asString)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
