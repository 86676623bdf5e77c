/*
 * Drives the story editor through the app's dashboard against a test server to check three rules:
 * when submitting is allowed, how the element toolbar formats text and colours a story, and how a
 * learning tag chosen by search reaches the server. Each test opens a fresh editor through
 * openEditor, then uses the Activity helpers to find toolbars and their menu items, choose every
 * child and read whether submit is enabled. The server is started once for the whole class, so its
 * recorded requests build up across tests. Posted stories are therefore picked out by their title
 * or by their content.
 */
package renlabex.ui.editor.story

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.common.EditorEditText
import renlabex.ui.editor.common.toolbar.item.EditorToolbarItem

/** The story editor's own checks (submitting needs a child; an empty title is allowed) and a learning tag chosen into a story. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StoryEditorRulesTest {

    /**
     * Opens a new story's editor from the dashboard's create menu and returns the editor with its
     * first two EditorEditText fields, in view order: the title, then the text.
     */
    private fun openEditor(run: String): Triple<Activity, EditorEditText, EditorEditText> {
        val dashboard = AppDriver.loginAndStart()
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        var pill: View = AppDriver.settle { AppDriver.text(dashboard, "Story") }!!
        // The "Story" label is found by its text, but the click has to reach the pill that
        // contains it, so the loop climbs the parents until it finds a CreateDialogPillView.
        while (pill !is CreateDialogPillView) pill = pill.parent as View
        pill.performClick()
        val editor = AppDriver.follow(AppDriver.settle { shadowOf(dashboard).nextStartedActivity }, run)!!
        // takeIf returns null until at least two edit fields are shown, so the destructuring only
        // runs once both the title and the text exist.
        val (title, text) = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<EditorEditText>().takeIf { it.size >= 2 } }!!
        return Triple(editor, title, text)
    }

    /**
     * Returns null when no shown toolbar has the item, whereas menu below throws; this lets
     * submitEnabled treat a missing submit item as disabled.
     */
    private fun Activity.item(id: Int) = AppDriver.shown(this).filterIsInstance<Toolbar>().firstNotNullOfOrNull { it.menu.findItem(id) }
    private fun Activity.menu(id: Int) = AppDriver.shown(this).filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }.menu

    /**
     * Opens the child selector from its inner button, selects everyone, waits for a checkmark cell
     * to show, then confirms with the selector toolbar's done action.
     */
    private fun Activity.chooseAllChildren() {
        AppDriver.views(AppDriver.shown(this).first { it.id == R.id.child_selector }).first { it.id == R.id.button }.performClick()
        AppDriver.settle { AppDriver.shown(this).any { it.id == R.id.select_all_button } }
        AppDriver.shown(this).first { it.id == R.id.select_all_button }.performClick()
        AppDriver.settle { AppDriver.shown(this).any { it is renlabex.ui.base.viewmodel.cell.StandardCheckmarkView } }
        menu(R.id.done_button).performIdentifierAction(R.id.done_button, 0)
    }

    private fun Activity.submitEnabled(): Boolean {
        // The block never holds, so this call only lets queued main-thread work run before the
        // submit item's state is read.
        AppDriver.settle(1) { false }
        return item(R.id.submit_button)?.isEnabled == true
    }

    @Test
    fun submitNeedsAChildButNoTitle() {
        val (editor, _, text) = openEditor("story-rules")

        // Text but no child yet: submit stays disabled.
        text.setText("We looked for leaves.")
        assertEquals(false, editor.submitEnabled())

        // With the children chosen it is enabled, even with an empty title.
        editor.chooseAllChildren()
        assertEquals(true, AppDriver.settle { editor.submitEnabled().takeIf { it } })

        // The text emptied again: the story has no content, submit is disabled.
        AppDriver.shown(editor).filterIsInstance<EditorEditText>()[1].setText("")
        assertEquals(true, AppDriver.settle { (!editor.submitEnabled()).takeIf { it } })
    }

    /**
     * Finds the element-toolbar item whose view model currently shows the given icon. orElse(0)
     * keeps items with no icon from matching, and the item's inner button is returned for
     * clicking.
     */
    private fun Activity.tool(icon: Int) = AppDriver.views(AppDriver.settle {
        AppDriver.shown(this).filterIsInstance<EditorToolbarItem>().firstOrNull { it.viewModel?.iconObservable?.blockingFirst()?.orElse(0) == icon }
    }!!).first { it.id == R.id.button }

    @Test
    fun theElementToolbarFormatsTheTextAndColoursTheStory() {
        val (editor, title, text) = openEditor("story-format")
        title.setText("Leaf colours")
        text.setText("We looked for leaves.")

        // "looked" is selected in the focused text, then made bold and italic from the element toolbar.
        text.requestFocus()
        AppDriver.settle(1) { false }
        // In "We looked for leaves.", characters 3 to 9 are "looked" (W=0, e=1, space=2, l=3 …
        // d=8, space=9), the word the expected HTML wraps.
        text.setSelection(3, 9)
        editor.tool(R.drawable.ic_format_bold).performClick()
        AppDriver.settle(1) { false }
        editor.tool(R.drawable.ic_format_italic).performClick()
        AppDriver.settle(1) { false }

        // The colour tool opens the picker; its second swatch colours the story's background.
        editor.tool(R.drawable.ic_editor_background_color_tool).performClick()
        // Waits for more than one swatch, so that index 1 exists before it is clicked.
        val swatches = AppDriver.settle { AppDriver.shown(editor).filter { it.id == R.id.swatch }.takeIf { it.size > 1 } }!!
        swatches[1].performClick()
        // A shown checkmark in the swatch's parent signals that the picker has registered the
        // choice.
        AppDriver.settle { (swatches[1].parent as View).findViewById<View>(R.id.checkmark)!!.isShown }

        // Submitted with the children: the server gets the serializer's HTML and the colour.
        editor.chooseAllChildren()
        assertEquals(true, AppDriver.settle { editor.submitEnabled().takeIf { it } })
        editor.menu(R.id.submit_button).performIdentifierAction(R.id.submit_button, 0)
        // Matching on the title picks this test's POST out of the requests other tests in the
        // class may have sent.
        val created = AppDriver.settle { AppDriver.server.requests("POST", "/?centres/301/education_stories").firstOrNull { "Leaf colours" in it.json().toString() } }!!
        val layout = created.json().getAsJsonObject("story").getAsJsonObject("content").getAsJsonObject("vertical_layout")
        // The expected background is the colour the second swatch applies.
        assertEquals("#EEFFF2", layout.getAsJsonObject("styles").get("background_color").asString)
        val html = layout.getAsJsonArray("blocks").map { it.asJsonObject }.first { it.has("text") && !it.get("text").isJsonNull }
        // The serializer nests italic inside bold, even though bold was applied first.
        assertEquals("<p>We <b><i>looked</i></b> for leaves.</p>", html.getAsJsonObject("text").get("html").asString)
    }

    @Test
    fun aLearningTagFoundBySearchIsSentWithTheStory() {
        val (editor, title, text) = openEditor("story-tag")
        title.setText("Why leaves fall")
        text.setText("We asked why leaves fall.")
        editor.chooseAllChildren()

        // The element toolbar's learning-tags tool opens the selector; its search finds the tag, tapped to select it.
        val tool = AppDriver.settle {
            AppDriver.views(editor.window.decorView).filterIsInstance<EditorToolbarItem>()
                .firstOrNull { it.viewModel?.iconObservable?.blockingFirst()?.orElse(0) == R.drawable.ic_editor_tag_tool }
        }!!
        AppDriver.views(tool).first { it.id == R.id.button }.performClick()
        // The framework's name appearing signals that the tag selector has loaded.
        assertNotNull(AppDriver.settle { AppDriver.text(editor, "Early Years Learning Framework") })
        editor.menu(R.id.search_tags).performIdentifierAction(R.id.search_tags, 0)
        // search_tags reveals the search_bar item, which is expanded to reach its SearchView.
        val search = AppDriver.settle { editor.item(R.id.search_bar) }!!.apply { expandActionView() }
        (search.actionView as android.widget.SearchView).setQuery("curio", false)
        assertNotNull(AppDriver.settle { AppDriver.text(editor, "Curiosity and enthusiasm") })
        tapText(editor, "Curiosity and enthusiasm")
        editor.menu(R.id.search_bar).performIdentifierAction(R.id.done_button, 0)

        // Back in the editor the tag shows in the story, and the server receives its id.
        assertNotNull(AppDriver.settle { with(AppDriver) { editor.node("Curiosity and enthusiasm") } })
        assertEquals(true, AppDriver.settle { editor.submitEnabled().takeIf { it } })
        editor.menu(R.id.submit_button).performIdentifierAction(R.id.submit_button, 0)
        val created = AppDriver.settle { AppDriver.server.requests("POST", "/?centres/301/education_stories").firstOrNull() }!!
        // The tag's id goes to the server as a one-element JSON array of strings.
        assertEquals("[\"506\"]", created.json().getAsJsonObject("story").get("valvo_lia_ids").toString())
    }

    /**
     * One server serves the whole class and is stopped after the last test.
     */
    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
