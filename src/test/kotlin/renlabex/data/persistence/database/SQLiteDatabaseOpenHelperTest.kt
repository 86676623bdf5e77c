/*
 * Checks that the helper keys databases by session id. A user written under session "a" is read
 * back from "a" but not from "b", and is gone after deleteDatabase("a").
 */
package renlabex.data.persistence.database

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import renlabex.host.AppTestRunner
import renlabex.utility.json.Serialization
import user.data.User

/** Each session has its own database file, kept until the session's database is deleted. */
@RunWith(AppTestRunner::class)
class SQLiteDatabaseOpenHelperTest {

    private val helper = SQLiteDatabaseOpenHelper(ApplicationProvider.getApplicationContext<Context>(), Serialization.gson())

    /**
     * Opens the session's database, reads user u1's display name or null, and closes the driver
     * through use, so each read opens the file afresh.
     */
    private fun userName(sessionId: String): String? {
        val (database, driver) = helper.openDatabase(sessionId)
        return driver.use { database.userQueries.row("u1").executeAsOneOrNull()?.display_name }
    }

    @Test
    fun createsOneDatabasePerSessionAndDeletesIt() {
        val (database, driver) = helper.openDatabase("a")
        driver.use {
            database.userQueries.insert(
                User("u1", null, "Ana", "Ana", "Li", "ana@example.test", "active", false, null, null, null, null, Date())
            )
        }

        assertEquals("Ana", userName("a"))
        assertNull(userName("b"))

        // After the delete, opening "a" again gives a database without the user, so the lookup
        // returns null.
        helper.deleteDatabase("a")
        assertNull(userName("a"))
    }
}
