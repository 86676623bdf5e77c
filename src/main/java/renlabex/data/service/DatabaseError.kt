/*
 * Data error that carries the SQLite exception raised by a database operation.
 */
package renlabex.data.service

import android.database.sqlite.SQLiteException
import kotlinx.parcelize.Parcelize

@Parcelize
data class DatabaseError(val error: SQLiteException) : DataError()
