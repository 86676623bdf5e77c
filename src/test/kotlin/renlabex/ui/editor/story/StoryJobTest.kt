package renlabex.ui.editor.story

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import renlabex.R
import renlabex.data.html.HtmlParserImpl
import renlabex.data.html.StoryStyleProviderImpl
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner
import renlabex.host.tapPopup
import renlabex.host.showTab
import renlabex.host.tapMenu
import renlabex.host.tapText
import renlabex.ui.dashboard.create.CreateDialogPillView
import renlabex.ui.editor.common.EditorEditText

/** The stories job: a story is written in the editor opened from the create menu and published; the server holds it. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StoryJobTest {

    private fun tick() = org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)

    private fun Activity.view(id: Int): View = AppDriver.shown(this).first { it.id == id }
    private fun Activity.toolbar(): Toolbar = AppDriver.shown(this).filterIsInstance<Toolbar>().first()

    @Test
    fun aStoryIsWrittenInTheEditorAndPublished() {
        val dashboard = AppDriver.loginAndStart()
        val editor = newStory(dashboard, "story")

        // Title and text, then every child of the centre from the child selector; submitted.
        val (title, text) = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<EditorEditText>().takeIf { it.size >= 2 } }!!
        title.setText("Leaf hunt")
        text.setText("We looked for leaves.")
        editor.chooseAllChildrenAndSubmit()

        // The pending row is uploaded: created with its title and children, then published.
        val created = AppDriver.settle { AppDriver.server.requests("POST", "/?centres/301/education_stories").firstOrNull() }
        assertNotNull("the story is sent to the server", created)
        val story = created!!.json().getAsJsonObject("story")
        assertTrue(story.getAsJsonObject("content").toString().contains("Leaf hunt"))
        assertTrue(story.getAsJsonArray("child_ids").size() >= 2)
        assertNotNull(AppDriver.settle { AppDriver.server.requests("POST", ".*education_stories/.*/publish").firstOrNull() })
        val id = AppDriver.server.store().list("stories").last { it.get("title")?.asString == "Leaf hunt" }.get("id").asString
        assertEquals("published", AppDriver.server.store().find("stories", id).get("status").asString)

        // The home stories list shows it; it opens on its show screen: text, children and author, each once.
        showTab(dashboard, 0)
        assertNotNull("the home list shows the story", AppDriver.settle { AppDriver.text(dashboard, "Leaf hunt") })
        tapText(dashboard, "Leaf hunt")
        val show = AppDriver.follow(AppDriver.settle { shadowOf(dashboard).nextStartedActivity }, "story-show")!!
        val shown = AppDriver.settle { AppDriver.texts(show).takeIf { it.contains("Shared by") } }!!
        assertEquals(listOf("Leaf hunt", "We looked for leaves.", "Children in this story", "Mia Chen", "Leo Chen", "Ava Singh", "Noah Brown",
            "Isla Rossi", "Shared by", "Jane Educator"), shown.drop(shown.indexOf("Leaf hunt")).take(10))

        // A comment is written and sent, then deleted from its long-press menu.
        tapText(show, "Write a comment…")
        AppDriver.settle { AppDriver.shown(show).filterIsInstance<android.widget.EditText>().firstOrNull { it.id == R.id.text } }!!.setText("Lovely leaves")
        show.view(R.id.send).performClick()
        assertEquals("Lovely leaves", AppDriver.settle { AppDriver.server.store().list("story_comments").lastOrNull { it.get("story_id")?.asString == id } }?.get("message")?.asString)
        // The comment list is debounced on the main scheduler, whose clock moves only when the test moves it.
        var cell: View = AppDriver.settle { tick(); AppDriver.text(show, "Lovely leaves") }!!
        while (!cell.isLongClickable) cell = cell.parent as View
        cell.performLongClick()
        tapPopup("Delete")
        button(show, android.R.id.button2).performClick()
        assertNotNull(AppDriver.settle { AppDriver.server.requests("DELETE", "stories/$id/comments/.*").firstOrNull() })
        assertTrue(AppDriver.server.store().list("story_comments").none { it.get("story_id")?.asString == id })
        assertTrue(AppDriver.settle { tick(); AppDriver.text(show, "Lovely leaves") == null } == true)

        // Edited from the show screen: the server gets the new title.
        tapMenu(show, R.id.edit_button)
        val again = AppDriver.follow(AppDriver.settle { shadowOf(show).nextStartedActivity }, "story-edit")!!
        AppDriver.settle { AppDriver.shown(again).filterIsInstance<EditorEditText>().firstOrNull() }!!.setText("Leaf hunt in the yard")
        AppDriver.settle { again.toolbar().menu.findItem(R.id.submit_button)?.isEnabled }
        again.toolbar().menu.performIdentifierAction(R.id.submit_button, 0)
        assertNotNull(AppDriver.settle { AppDriver.server.requests("PATCH", ".*education_stories/$id").firstOrNull() })
        assertEquals("Leaf hunt in the yard", AppDriver.server.store().find("stories", id).get("title").asString)

        // Deleted from the show screen, after its confirm dialog.
        tapMenu(show, R.id.delete_button)
        button(show, android.R.id.button2).performClick()
        assertNotNull(AppDriver.settle { AppDriver.server.requests("DELETE", ".*education_stories/$id").firstOrNull() })
        assertEquals(null, AppDriver.server.store().find("stories", id))
    }

    @Test
    fun aStoryFromATemplateIsFilledAndDated() {
        val dashboard = AppDriver.loginAndStart()
        val editor = newStory(dashboard, "story-template")

        // The templates tooltip of a new story opens the centre's templates; one is chosen.
        AppDriver.settle { AppDriver.shown(editor).firstOrNull { it.id == R.id.template_tooltip } }!!.performClick()
        assertNotNull(AppDriver.settle { AppDriver.text(editor, "Weekly reflection") })
        tapText(editor, "Weekly reflection")
        assertNotNull(AppDriver.settle { AppDriver.server.requests("POST", ".*story_templates/451/create_story").firstOrNull() })

        // The editor is filled from it: its title and text.
        val fields = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<EditorEditText>().takeIf { it.size >= 2 && it[0].text.isNotEmpty() } }!!
        assertEquals(listOf("This week we explored", "What we noticed:\nWhere to next:"), fields.take(2).map { it.text.toString() })

        // The story's date is set from the date picker: the first of the month shown.
        editor.view(R.id.date).performClick()
        fun dayOne(g: android.widget.GridView) = (0 until g.childCount).firstOrNull { (g.getChildAt(it) as? android.widget.TextView)?.text == "1" }
        val grid = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<android.widget.GridView>().firstOrNull { dayOne(it) != null && it.getGlobalVisibleRect(android.graphics.Rect()) } }!!
        val day = dayOne(grid)!!
        grid.performItemClick(grid.getChildAt(day), grid.firstVisiblePosition + day, 0)
        button(editor, com.google.android.material.R.id.confirm_button).performClick()
        val first = java.util.Calendar.getInstance().apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }.time
        assertNotNull(AppDriver.settle { AppDriver.text(editor, java.text.SimpleDateFormat("d MMM \u2018yy").format(first)) })

        // Submitted with the children, the server's story holds the chosen date.
        editor.chooseAllChildrenAndSubmit()
        val sent = AppDriver.settle { AppDriver.server.requests("PATCH", ".*education_stories/.*").firstOrNull { "This week we explored" in it.json().toString() } }!!
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd").format(first), sent.json().getAsJsonObject("story").get("date").asString)
    }

    @Test
    fun aTemplateIsFoundBySearchingTwoWordsOfItsName() {
        val dashboard = AppDriver.loginAndStart()
        val editor = newStory(dashboard, "story-template-search")

        // The templates tooltip opens the centre's templates, with a search in its toolbar.
        AppDriver.settle { AppDriver.shown(editor).firstOrNull { it.id == R.id.template_tooltip } }!!.performClick()
        assertNotNull(AppDriver.settle { AppDriver.text(editor, "Weekly reflection") })
        val item = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<Toolbar>().firstNotNullOfOrNull { it.menu.findItem(R.id.search_bar) } }!!
        item.expandActionView()
        val search = item.actionView as android.widget.SearchView

        // A word no template has empties the list, so what shows next is the two-word search's own result.
        search.setQuery("xyz", false)
        assertTrue(AppDriver.settle { AppDriver.text(editor, "Weekly reflection") == null } == true)
        search.setQuery("weekly reflection", false)
        assertNotNull("two words of its name find the template", AppDriver.settle { AppDriver.text(editor, "Weekly reflection") })
    }

    /** Opens a new story's editor from the create dialog of [dashboard]. */
    private fun newStory(dashboard: Activity, run: String): Activity {
        dashboard.findViewById<View>(R.id.fab)!!.performClick()
        var pill: View = AppDriver.settle { AppDriver.text(dashboard, "Story") }!!
        while (pill !is CreateDialogPillView) pill = pill.parent as View
        pill.performClick()
        return AppDriver.follow(AppDriver.settle { shadowOf(dashboard).nextStartedActivity }, run)!!
    }

    private fun Activity.chooseAllChildrenAndSubmit() {
        AppDriver.views(view(R.id.child_selector)).first { it.id == R.id.button }.performClick()
        AppDriver.settle { AppDriver.shown(this).any { it.id == R.id.select_all_button } }
        view(R.id.select_all_button).performClick()
        assertNotNull("the selector's title counts the chosen", AppDriver.settle { AppDriver.text(this, "Sunny Hill Early Learning · 5 selected") })
        toolbar().menu.performIdentifierAction(R.id.done_button, 0)
        AppDriver.settle { toolbar().menu.findItem(R.id.submit_button)?.isEnabled }
        toolbar().menu.performIdentifierAction(R.id.submit_button, 0)
    }

    private fun button(activity: Activity, id: Int) =
        AppDriver.settle { AppDriver.shown(activity).filterIsInstance<android.widget.Button>().firstOrNull { it.id == id } }!!

    @Test
    fun aStorysResponsesHeaderOpensItsViewersAndBackReturnsToIt() {
        val dashboard = AppDriver.loginAndStart()
        showTab(dashboard, 0)
        assertNotNull(AppDriver.settle { AppDriver.text(dashboard, "Building a bug hotel") })
        tapText(dashboard, "Building a bug hotel")
        val show = AppDriver.follow(AppDriver.settle { shadowOf(dashboard).nextStartedActivity }, "story-responses")!!
        val lists = { AppDriver.views(show.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>() }
        fun seen(text: String) = AppDriver.settle { tick(); lists().forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }; AppDriver.text(show, text) }

        // Both comments are loaded, so no next page: the header keeps its title and its viewers, comments and likes counts.
        assertNotNull(seen("Mia has not stopped talking about the bugs!"))
        assertNotNull(seen("We will check on them tomorrow."))
        assertNotNull(seen("Responses"))
        assertEquals(listOf("2", "2", "1"), AppDriver.views(show.view(R.id.items_container)).filter { it.id == R.id.label }.map { (it as android.widget.TextView).text.toString() })

        // The viewers count opens the viewers list; system Back returns to the story, not out of it.
        show.view(R.id.responses_header_item).performClick()
        assertNotNull(AppDriver.settle { tick(); AppDriver.text(show, "Riley Brown") })
        (show as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertFalse(show.isFinishing)
        assertNotNull(seen("We will check on them tomorrow."))
    }

    @Test
    fun aStorysActivityKeepsOnlyTheEntriesTheServerStillSends() {
        val dashboard = AppDriver.loginAndStart()
        showTab(dashboard, 0)
        assertNotNull(AppDriver.settle { AppDriver.text(dashboard, "Building a bug hotel") })
        // An entry an earlier refresh stored, which the server no longer sends.
        val database = AppDriver.session().database
        database.storyActivityDetailQueries.insert(story.data.StoryActivityDetail("removed", "701", 0, "like", "151", "Riley Brown", null,
            "Riley Brown liked this story", emptyList(), java.util.Date(), false))
        val args = renlabex.ui.story.activity.StoryActivityShowActivityArgs(renlabex.data.service.feature.story.entity.StoryDescriptor("701")).toBundle()
        val show = org.robolectric.Robolectric.buildActivity(renlabex.ui.story.activity.StoryActivityShowActivity::class.java,
            android.content.Intent(dashboard, renlabex.ui.story.activity.StoryActivityShowActivity::class.java).putExtras(args)).setup().get()

        // The refresh shows the server's summaries, and the removed entry goes.
        assertNotNull(AppDriver.settle { tick(); AppDriver.text(show, "2 views")
            ?.takeIf { database.storyActivityDetailQueries.all("701").executeAsList().isEmpty() && AppDriver.text(show, "Riley Brown liked this story") == null } })
    }

    /** The parser needs no app: a plain application starts no Intercom, whose start-up work would outlive this short test. */
    @Test
    @Config(application = android.app.Application::class)
    fun aStorysTextAfterAColouredWordKeepsTheDefaultColour() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        val text = HtmlParserImpl(StoryStyleProviderImpl(context))
            .storyHtmlToSpanned(context, "<span class=\"wysiwyg-color-red\">Red</span> leaves", null)
        assertEquals(listOf(android.graphics.Color.BLACK),
            text.getSpans(4, 5, android.text.style.ForegroundColorSpan::class.java).map { it.foregroundColor })

        // A colour tag whose value is no colour leaves its word in the default colour, and the text keeps its styles.
        val plain = HtmlParserImpl(StoryStyleProviderImpl(context))
            .storyHtmlToSpanned(context, "<color value=\"#GG0000\">Red</color> leaves", null)
        assertEquals(listOf(android.graphics.Color.BLACK),
            plain.getSpans(0, 1, android.text.style.ForegroundColorSpan::class.java).map { it.foregroundColor })
    }

    /** The camera may outlive the editor: recreated from its saved state, the editor still attaches the photo the camera wrote. */
    @Test
    fun aPhotoTakenWhileTheEditorIsRecreatedIsAttached() {
        val dashboard = AppDriver.loginAndStart()
        val editor = newStory(dashboard, "story-camera")
        val cameraTool = AppDriver.settle { AppDriver.shown(editor).filterIsInstance<renlabex.ui.editor.common.toolbar.item.EditorToolbarItem>().getOrNull(2) }!!
        AppDriver.views(cameraTool).filterIsInstance<com.google.android.material.button.MaterialButton>().first().performClick()
        val camera = AppDriver.settle { shadowOf(editor).nextStartedActivityForResult } ?: error("no camera asked for")
        val state = android.os.Bundle().also { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(editor, it) }
        val again = org.robolectric.Robolectric.buildActivity(editor.javaClass, editor.intent).setup(state).get()

        // The camera (none here) fills the media store entry the app made for it with a small JPEG.
        val photo = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        shadowOf(again.contentResolver).registerInputStreamSupplier(
            camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri::class.java)!!) { photo.inputStream() }
        (again as androidx.activity.ComponentActivity).activityResultRegistry.dispatchResult(camera.requestCode, Activity.RESULT_OK, android.content.Intent())
        assertNotNull("no photo attached", AppDriver.settle {
            AppDriver.shown(again).filterIsInstance<renlabex.ui.common.cell.MediaPreviewCell>().firstOrNull { it.binding.image.drawable != null } })
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
