/*
 * Tests the story save service of a logged-in session against the server replacement. editorStory
 * puts a dirty editor row and its ordered child rows into the session database, as the editor
 * leaves them. A save then makes the create call to the centre's education_stories endpoint. A
 * draft save that succeeds removes the editor row and sends no submit or publish request. A save
 * the server refuses with 422 leaves the row in place, marked Error.
 */
package renlabex.data.service.story.editor.save

import dorroTia.data.DorroTiaChild
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TextBlockStyles
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.TitleBlockStyles
import renlabex.data.api.entity.VerticalLayoutBlock
import renlabex.data.api.entity.VerticalLayoutBlockStyles
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaRow
import renlabex.data.session.EducationSession
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner

/** The story save service of a logged-in session: a save writes the pending row, and its upload is the server call. */
@RunWith(AppTestRunner::class)
class StoriesSaveServiceTest {

    /** An editor story (title, text, children) as the editor leaves it: dirty, not yet on the server. */
    private fun editorStory(session: EducationSession, title: String, vararg children: String): DorroTiaDescriptor {
        // One vertical layout block that holds a title block and a text block with fixed HTML.
        val content = StoryBlock(verticalLayout = VerticalLayoutBlock(VerticalLayoutBlockStyles(), listOf(
            StoryBlock(title = TitleBlock(title, TitleBlockStyles())),
            StoryBlock(text = TextBlock("<p>We looked for leaves.</p>", TextBlockStyles())))))
        // Centre "301" here is the one in the create path checked below; is_dirty marks the row as
        // not yet on the server.
        val row = DorroTiaRow.generateNew(session.id, "301", null).copy(content = content, is_dirty = true)
        session.database.dorroTiaQueries.insert(row)
        // Each child is stored with its index as its order, so "201","202" become positions 0 and
        // 1.
        children.forEachIndexed { i, child -> session.database.dorroTiaChildQueries.insert(DorroTiaChild(row.id, child, i.toLong())) }
        return DorroTiaDescriptor(row.id, null)
    }

    /**
     * Requests are cleared before each test, so the lookups below see only that test's requests.
     */
    @Before fun clearRequests() = AppDriver.server.clearRequests()

    @Test
    fun aSavedStoryIsUploadedAsTheServerCallAndItsPendingRowIsDoneWith() {
        AppDriver.login(AppDriver.start())
        val session = AppDriver.session()
        val story = editorStory(session, "Leaf hunt", "201", "202")

        // false here, and the last assertion checks that no submit or publish request follows.
        session.storiesSaveService.save(story, false)
        val created = AppDriver.settle { AppDriver.server.requests("POST", "/?centres/301/education_stories").firstOrNull() }
        assertNotNull("the upload creates the story on the server", created)
        val body = created!!.json().getAsJsonObject("story")
        // The child ids are sent in the order they were inserted.
        assertEquals(listOf("201", "202"), body.getAsJsonArray("child_ids").map { it.asString })
        assertTrue(body.getAsJsonObject("content").toString().contains("\"Leaf hunt\""))
        // Once saved as a draft (no submit), the row completes and the editor row is removed; nothing is submitted.
        assertNotNull(AppDriver.settle { session.database.dorroTiaQueries.findContentById(story.id).executeAsOneOrNull() == null })
        // The pattern matches a submit or publish call for any story.
        assertEquals(emptyList<Any>(), AppDriver.server.requests("POST", ".*/education_stories/.*/(submit|publish)"))
    }

    @Test
    fun aFailedUploadKeepsThePendingRowWithItsError() {
        AppDriver.login(AppDriver.start())
        val session = AppDriver.session()
        // The child has left the centre on the server, which refuses the story (422).
        AppDriver.server.store().find("children", "203").add("centre_ids", com.google.gson.JsonArray())
        val story = editorStory(session, "Water play", "203")

        session.storiesSaveService.save(story, true)

        assertNotNull(AppDriver.settle { AppDriver.server.requests("POST", "/?centres/301/education_stories").firstOrNull() })
        // takeIf turns any other status into null, so settle keeps polling until Error appears or
        // 60 s pass; then null fails the assertion.
        assertEquals(StorySaveStatus.Error,
            AppDriver.settle { session.database.dorroTiaSaveQueries.status(story.id).executeAsOneOrNull()?.takeIf { it == StorySaveStatus.Error } })
        assertNotNull("the editor story stays for a retry", session.database.dorroTiaQueries.findContentById(story.id).executeAsOneOrNull())
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
