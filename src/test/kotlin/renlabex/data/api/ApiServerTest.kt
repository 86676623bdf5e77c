/*
 * Runs the app's Retrofit stack against the test server, which starts once for the class. One test
 * logs in with a password, then creates a story and reads it back through the authenticated Api.
 * The other checks how a refused password surfaces as an error.
 */
package renlabex.data.api

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryCreateRequestBody
import renlabex.data.api.entity.TextBlock
import renlabex.data.api.entity.TitleBlock
import renlabex.data.api.entity.VerticalLayoutBlock
import renlabex.data.api.model.request.oauth.OAuthPasswordRequest
import renlabex.data.service.DataError
import renlabex.data.service.HttpError
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner

/** The app's Retrofit interfaces, wired by its NetworkModule, against the server replacement. */
@RunWith(AppTestRunner::class)
class ApiServerTest {

    @Test
    fun aPasswordSessionCreatesAStoryAndReadsItBack() {
        val unauthed = Apis.unauthed()
        // logIn performs the password grant and hands the credential to authed, so every call
        // below carries that session's token.
        val api = Apis.authed(unauthed, Apis.logIn(unauthed))
        assertEquals("educator@example.com", api.users.me().blockingFirst().user!!.email)

        val content = StoryBlock(verticalLayout = VerticalLayoutBlock(null, listOf(
            StoryBlock(title = TitleBlock("Puddle jumping", null)), StoryBlock(text = TextBlock("<p>Rain boots on.</p>", null)))))
        // Creates a story in centre "301" tagged with child "201"; its content is a vertical
        // layout holding a title block and a text block.
        val created = api.centres.createStory("301", StoryCreateRequestBody(StoryCreateRequestBody.Inner(content, listOf("201"), emptyList(), emptyList(), "2026-12-14")))
            .blockingGet().story

        // Reads the story back by the id the server assigned. The assertions expect the title
        // block's text as the title, and exactly the one tagged child.
        val read = api.stories.story(created.id).blockingFirst().story
        assertEquals("Puddle jumping", read.title)
        assertEquals(listOf("201"), read.children!!.map { it.id })
    }

    @Test
    fun aWrongPasswordIsRefusedAsTheLoginExpects() {
        // runCatching keeps the thrown error; the !! fails the test if the call succeeded.
        val error = runCatching {
            Apis.unauthed().oauth.authorizePassword(OAuthPasswordRequest("educator@example.com", "wrong", "id", "secret", "name")).blockingFirst()
        }.exceptionOrNull()!!
        // LoginViewModelImpl shows its "wrong credentials" message for exactly this error.
        assertEquals(HttpError(401), DataError.fromThrowable(error))
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
