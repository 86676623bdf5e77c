/*
 * Drives a logged-in session Api against the test server after telling the server to reject the
 * access token. Two things show what the session did: the server's request log and the shared
 * credential value. Together they tell whether the session refreshed and retried, or was
 * destroyed.
 */
package renlabex.data.authentication

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import renlabex.data.api.Apis
import renlabex.host.AppDriver
import renlabex.host.AppTestRunner

/** A session's requests answered 401 for an expired access token: refreshed once and retried; a refused refresh ends the session. */
@RunWith(AppTestRunner::class)
class OAuthAuthenticationServiceTest {

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheRequestRetried() {
        val unauthed = Apis.unauthed()
        val credential = Apis.logIn(unauthed)
        val expired = credential.value!!.accessToken
        // Set by the destroySession callback; this test expects it to stay false.
        var destroyed = false
        val api = Apis.authed(unauthed, credential) { destroyed = true }
        AppDriver.server.expireAccessToken(expired)
        // Clearing the log after login and setup leaves only the requests made by the users/me
        // call below.
        AppDriver.server.clearRequests()

        assertEquals("educator@example.com", api.users.me().blockingFirst().user!!.email)

        val fresh = credential.value!!.accessToken
        assertNotEquals(expired, fresh)
        // Expects exactly two users/me requests: the rejected one with the old token, then the
        // retry with the refreshed one.
        assertEquals(listOf("Bearer $expired", "Bearer $fresh"), AppDriver.server.requests("GET", "users/me").map { it.headers()["Authorization"] })
        assertEquals(1, AppDriver.server.requests("POST", "oauth/token").count { it.json().get("grant_type").asString == "refresh_token" })
        assertTrue(!destroyed)
    }

    @Test
    fun aRefusedRefreshEndsTheSession() {
        val unauthed = Apis.unauthed()
        val credential = Apis.logIn(unauthed)
        var destroyed = false
        val api = Apis.authed(unauthed, credential) { destroyed = true }
        AppDriver.server.expireSession(credential.value!!.accessToken)

        // The call must fail, and the session must still end: the callback runs and the stored
        // credential becomes null.
        assertTrue(runCatching { api.users.me().blockingFirst() }.isFailure)
        assertTrue(destroyed)
        assertNull(credential.value)
    }

    companion object {
        @BeforeClass @JvmStatic fun startServer() = AppDriver.startServer()
        @AfterClass @JvmStatic fun stopServer() = AppDriver.stopServer()
    }
}
