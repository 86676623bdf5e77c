package renlabex.ui.editor.story.toolbar

import android.content.Intent
import android.view.ViewGroup
import android.widget.ViewAnimator
import androidx.core.view.children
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
import renlabex.data.service.story.editor.StoryEditorType
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.ui.editor.EditorActivity
import renlabex.ui.editor.EditorActivityArgs
import renlabex.ui.editor.EditorType
import renlabex.ui.editor.common.toolbar.item.EditorToolbarItem

/**
 * The story editor's element toolbar: the tools to add elements; with the text tool, bold and italic for the focused
 * text and a done that goes back to the tools; the colour tool opens the colour picker in its place.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StoryEditorToolbarTest {

    private val names = mapOf(
        R.drawable.ic_editor_text_tool to "text", R.drawable.ic_editor_media_tool to "media",
        R.drawable.ic_editor_camera_tool to "camera", R.drawable.ic_editor_tag_tool to "tag",
        R.drawable.ic_editor_background_color_tool to "colour", R.drawable.ic_format_bold to "bold",
        R.drawable.ic_format_italic to "italic", R.drawable.ic_keyboard_down to "done",
    )

    @Test
    fun offersTheToolsOfTheFocusedElement() {
        AppDriver.signIn()
        val args = EditorActivityArgs(EditorType.Story(StoryEditorType.Create)).toBundle()
        val intent = Intent(RuntimeEnvironment.getApplication(), EditorActivity::class.java).putExtras(args)
        val activity = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()
        val tools = listOf("text", "media", "camera", "tag", "colour")
        val toolbar = AppDriver.settle {
            AppDriver.views(activity.window.decorView).filterIsInstance<StoryEditorToolbar>().firstOrNull { items(it).first == tools }
        }
        assertEquals(tools to emptyList<String>(), toolbar?.let { items(it) })

        tap(toolbar!!, "text")
        assertEquals(tools + listOf("|", "bold", "italic") to listOf("done"), items(toolbar))

        tap(toolbar, "done")
        assertEquals(tools to emptyList<String>(), items(toolbar))

        tap(toolbar, "colour")
        assertEquals(1, toolbar.findViewById<ViewAnimator>(R.id.toolbar_view_switcher)!!.displayedChild)
    }

    /** The leading and trailing items the toolbar shows, by icon ("|" for a divider). */
    private fun items(toolbar: StoryEditorToolbar): Pair<List<String>, List<String>> {
        fun named(id: Int) = toolbar.findViewById<ViewGroup>(id)!!.children.filter { it.isShown }.map { item ->
            (item as? EditorToolbarItem)?.viewModel?.iconObservable?.blockingFirst()?.orElse(null)?.let { names[it] ?: "icon $it" } ?: "|"
        }.toList()
        return named(R.id.start_items) to named(R.id.end_items)
    }

    private fun tap(toolbar: StoryEditorToolbar, name: String) {
        toolbar.findViewById<ViewGroup>(R.id.start_items)!!.children.plus(toolbar.findViewById<ViewGroup>(R.id.end_items)!!.children)
            .filterIsInstance<EditorToolbarItem>()
            .first { item -> item.viewModel?.iconObservable?.blockingFirst()?.orElse(null)?.let { names[it] } == name }
            .let { item -> AppDriver.views(item).filterIsInstance<android.widget.Button>().first().performClick() }
        AppDriver.settle<Unit>(2) { null }
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
