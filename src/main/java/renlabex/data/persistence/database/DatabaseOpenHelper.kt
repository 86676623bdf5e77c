/*
 * Opens the database for a session id, paired with a Closeable, and deletes a session's database.
 */
package renlabex.data.persistence.database

import java.io.Closeable

import kotlin.Pair

import renlabex.Database

interface DatabaseOpenHelper {
    fun openDatabase(sessionId: String): Pair<Database, Closeable>

    fun deleteDatabase(sessionId: String)
}
