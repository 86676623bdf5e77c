// Stand-in for requery's sqlite-android (not served by the registry): the database over one connection to the bundled SQLite.
package io.requery.android.database.sqlite

import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.util.Pair
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.SQLException
import java.util.Locale

/**
 * Transactions nest as on Android: inner ones only mark success, and the outermost one commits
 * only if it and every inner one were marked successful.
 */
class SQLiteDatabase internal constructor(private val connection: Connection, override val path: String?) :
    SupportSQLiteDatabase {

    private class Level(val listener: SQLiteTransactionListener?) {
        var successful = false
        var childFailed = false
    }

    private val levels = ArrayDeque<Level>()

    private fun <T> sql(block: () -> T): T = try {
        block()
    } catch (e: SQLException) {
        throw SQLiteException(e.message, e)
    }

    internal fun prepare(sql: String): PreparedStatement = sql { connection.prepareStatement(sql) }

    override fun compileStatement(sql: String): SupportSQLiteStatement = SQLiteStatement(this, sql)

    private fun begin(mode: String, listener: SQLiteTransactionListener?) {
        synchronized(levels) {
            if (levels.isEmpty()) execSQL("BEGIN $mode")
            levels.addLast(Level(listener))
        }
        listener?.onBegin()
    }

    override fun beginTransaction() = begin("EXCLUSIVE", null)

    override fun beginTransactionNonExclusive() = begin("IMMEDIATE", null)

    override fun beginTransactionWithListener(transactionListener: SQLiteTransactionListener) =
        begin("EXCLUSIVE", transactionListener)

    override fun beginTransactionWithListenerNonExclusive(transactionListener: SQLiteTransactionListener) =
        begin("IMMEDIATE", transactionListener)

    override fun setTransactionSuccessful() {
        synchronized(levels) { checkNotNull(levels.lastOrNull()) { "No transaction" }.successful = true }
    }

    override fun endTransaction() {
        val level: Level
        val commit: Boolean
        synchronized(levels) {
            level = levels.removeLastOrNull() ?: throw IllegalStateException("No transaction")
            commit = level.successful && !level.childFailed
            val outer = levels.lastOrNull()
            if (outer != null) {
                if (!commit) outer.childFailed = true
            } else {
                execSQL(if (commit) "COMMIT" else "ROLLBACK")
            }
        }
        level.listener?.let { if (commit) it.onCommit() else it.onRollback() }
    }

    override fun inTransaction(): Boolean = synchronized(levels) { levels.isNotEmpty() }

    override val isDbLockedByCurrentThread: Boolean get() = inTransaction()

    override fun yieldIfContendedSafely(): Boolean = false

    override fun yieldIfContendedSafely(sleepAfterYieldDelayMillis: Long): Boolean = false

    override var version: Int
        get() = longForQuery("PRAGMA user_version").toInt()
        set(value) = execSQL("PRAGMA user_version = $value")

    override val maximumSize: Long
        get() = longForQuery("PRAGMA max_page_count") * pageSize

    override fun setMaximumSize(numBytes: Long): Long {
        val pages = (numBytes / pageSize).let { if (numBytes % pageSize != 0L) it + 1 else it }
        return longForQuery("PRAGMA max_page_count = $pages") * pageSize
    }

    override var pageSize: Long
        get() = longForQuery("PRAGMA page_size")
        set(value) = execSQL("PRAGMA page_size = $value")

    private fun longForQuery(sql: String): Long = query(sql).use { if (it.moveToFirst()) it.getLong(0) else 0L }

    override fun query(query: String): Cursor = query(SimpleSQLiteQuery(query))

    override fun query(query: String, bindArgs: Array<out Any?>): Cursor = query(SimpleSQLiteQuery(query, bindArgs))

    override fun query(query: SupportSQLiteQuery): Cursor = sql {
        prepare(query.sql).use { statement ->
            query.bindTo(Program(statement))
            if (!statement.execute()) return@sql MatrixCursor(arrayOf())
            statement.resultSet.use { rows ->
                val columns = (1..rows.metaData.columnCount).map { rows.metaData.getColumnLabel(it) }
                MatrixCursor(columns.toTypedArray()).apply {
                    while (rows.next()) addRow(Array(columns.size) { rows.getObject(it + 1) })
                }
            }
        }
    }

    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor {
        cancellationSignal?.throwIfCanceled()
        return query(query)
    }

    override fun insert(table: String, conflictAlgorithm: Int, values: ContentValues): Long {
        val columns = values.keySet().toList()
        val sql = "INSERT${CONFLICT[conflictAlgorithm]} INTO $table (${columns.joinToString()}) " +
            "VALUES (${columns.joinToString { "?" }})"
        return compileStatement(sql).use { statement ->
            columns.forEachIndexed { index, column -> statement.bind(index + 1, values.get(column)) }
            statement.executeInsert()
        }
    }

    override fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int =
        compileStatement("DELETE FROM $table${whereClause?.let { " WHERE $it" } ?: ""}").use { statement ->
            whereArgs?.forEachIndexed { index, value -> statement.bind(index + 1, value) }
            statement.executeUpdateDelete()
        }

    override fun update(
        table: String,
        conflictAlgorithm: Int,
        values: ContentValues,
        whereClause: String?,
        whereArgs: Array<out Any?>?,
    ): Int {
        val columns = values.keySet().toList()
        val sql = "UPDATE${CONFLICT[conflictAlgorithm]} $table SET ${columns.joinToString { "$it = ?" }}" +
            (whereClause?.let { " WHERE $it" } ?: "")
        return compileStatement(sql).use { statement ->
            columns.forEachIndexed { index, column -> statement.bind(index + 1, values.get(column)) }
            whereArgs?.forEachIndexed { index, value -> statement.bind(columns.size + index + 1, value) }
            statement.executeUpdateDelete()
        }
    }

    override fun execSQL(sql: String) = execSQL(sql, arrayOf())

    override fun execSQL(sql: String, bindArgs: Array<out Any?>) {
        sql {
            prepare(sql).use { statement ->
                Program(statement).let { program -> bindArgs.forEachIndexed { i, v -> program.bind(i + 1, v) } }
                statement.execute()
            }
        }
    }

    override val isReadOnly: Boolean get() = false

    override val isOpen: Boolean get() = !connection.isClosed

    override fun needUpgrade(newVersion: Int): Boolean = newVersion > version

    /** The bundled SQLite has no localized collator; the locale is not used. */
    override fun setLocale(locale: Locale) = Unit

    override fun setMaxSqlCacheSize(cacheSize: Int) = Unit

    override fun setForeignKeyConstraintsEnabled(enabled: Boolean) =
        execSQL("PRAGMA foreign_keys = ${if (enabled) "ON" else "OFF"}")

    override fun enableWriteAheadLogging(): Boolean =
        query("PRAGMA journal_mode = WAL").use { it.moveToFirst() && it.getString(0).equals("wal", true) }

    override fun disableWriteAheadLogging() {
        query("PRAGMA journal_mode = DELETE").close()
    }

    override val isWriteAheadLoggingEnabled: Boolean
        get() = query("PRAGMA journal_mode").use { it.moveToFirst() && it.getString(0).equals("wal", true) }

    override val attachedDbs: List<Pair<String, String>>
        get() = query("PRAGMA database_list").use { cursor ->
            buildList { while (cursor.moveToNext()) add(Pair(cursor.getString(1), cursor.getString(2))) }
        }

    override val isDatabaseIntegrityOk: Boolean
        get() = query("PRAGMA integrity_check").use { it.moveToFirst() && it.getString(0) == "ok" }

    override fun close() = connection.close()

    /** Binds values to a JDBC statement (indices from 1). */
    internal class Program(private val statement: PreparedStatement) : SupportSQLiteProgram {
        override fun bindNull(index: Int) = statement.setObject(index, null)
        override fun bindLong(index: Int, value: Long) = statement.setLong(index, value)
        override fun bindDouble(index: Int, value: Double) = statement.setDouble(index, value)
        override fun bindString(index: Int, value: String) = statement.setString(index, value)
        override fun bindBlob(index: Int, value: ByteArray) = statement.setBytes(index, value)
        override fun clearBindings() = statement.clearParameters()
        override fun close() = Unit
    }

    private companion object {
        val CONFLICT = arrayOf("", " OR ROLLBACK", " OR ABORT", " OR FAIL", " OR IGNORE", " OR REPLACE")
    }
}

/** Binds any of the value types SQLite stores, as SupportSQLiteProgram.bind* would. */
internal fun SupportSQLiteProgram.bind(index: Int, value: Any?) {
    when (value) {
        null -> bindNull(index)
        is ByteArray -> bindBlob(index, value)
        is Float -> bindDouble(index, value.toDouble())
        is Double -> bindDouble(index, value)
        is Number -> bindLong(index, value.toLong())
        is Boolean -> bindLong(index, if (value) 1 else 0)
        else -> bindString(index, value.toString())
    }
}
