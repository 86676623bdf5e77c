/*
 * Checks which parsed URLs HttpUtils.trustHost accepts for the session's header.
 */
package renlabex.data.util

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The hosts that get the session's Authorization header. */
class HttpUtilsTest {

    @Test
    fun trustsTheApiHostOverHttpsOnly() {
        assertTrue(HttpUtils.trustHost("https://app.service.example/api/v3/users/me".toHttpUrl()))
        assertFalse(HttpUtils.trustHost("http://app.service.example/api/v3/users/me".toHttpUrl()))
        // Here the API host is only the start of a longer host name.
        assertFalse(HttpUtils.trustHost("https://app.service.example.other.test/api/v3/users/me".toHttpUrl()))
    }

    @Test
    fun trustsTheLocalServer() {
        assertTrue(HttpUtils.trustHost("http://127.0.0.1:3000/api/v3/users/me".toHttpUrl()))
    }
}
