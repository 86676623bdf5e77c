// Stand-in for requery's sqlite-android (not served by the registry). Like requery, it brings its own
// SQLite build instead of the platform's (the program's schema uses FTS5, which the platform SQLite
// lacks): here sqlite-jdbc's, behind androidx.sqlite's SupportSQLite interfaces.
package io.requery.android.database.sqlite

import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.util.Pair
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.io.File
import java.sql.Connection
import java.sql.PreparedStatement
import java.util.Locale
import java.util.Properties
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RequerySQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        OpenHelper(configuration)
}

private class OpenHelper(private val configuration: SupportSQLiteOpenHelper.Configuration) : SupportSQLiteOpenHelper {
    private var database: JdbcDatabase? = null

    override val databaseName: String? get() = configuration.name

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (enabled) writableDatabase.enableWriteAheadLogging() else writableDatabase.disableWriteAheadLogging()
    }

    override val writableDatabase: SupportSQLiteDatabase
        @Synchronized get() = database ?: open().also { database = it }

    override val readableDatabase: SupportSQLiteDatabase get() = writableDatabase

    @Synchronized
    override fun close() {
        database?.close()
        database = null
    }

    /** Opens the file and brings it to the callback's version, as SQLiteOpenHelper does. */
    private fun open(): JdbcDatabase {
        val context = configuration.context
        val file = configuration.name?.let {
            if (configuration.useNoBackupDirectory) File(context.noBackupFilesDir, it) else context.getDatabasePath(it)
        }
        file?.parentFile?.mkdirs()
        val path = file?.path ?: ":memory:"
        val db = JdbcDatabase(org.sqlite.JDBC().connect("jdbc:sqlite:$path", Properties()), path)
        val callback = configuration.callback
        callback.onConfigure(db)
        val version = db.version
        if (version != callback.version) {
            db.beginTransaction()
            try {
                when {
                    version == 0 -> callback.onCreate(db)
                    version < callback.version -> callback.onUpgrade(db, version, callback.version)
                    else -> callback.onDowngrade(db, version, callback.version)
                }
                db.version = callback.version
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        callback.onOpen(db)
        return db
    }
}

/**
 * One connection; a transaction holds the lock from begin to end, so other threads wait for it
 * instead of joining it.
 */
private class JdbcDatabase(private val connection: Connection, override val path: String) : SupportSQLiteDatabase {
    private val lock = ReentrantLock()
    private val successes = ArrayDeque<Boolean>()
    private var failed = false

    override fun compileStatement(sql: String): SupportSQLiteStatement = Statement(sql)

    override fun beginTransaction() = begin()
    override fun beginTransactionNonExclusive() = begin()
    /**
     * The listener is ignored here, so its onBegin, onCommit and onRollback are never called,
     * unlike in requery.
     */
    override fun beginTransactionWithListener(transactionListener: SQLiteTransactionListener) = begin()
    override fun beginTransactionWithListenerNonExclusive(transactionListener: SQLiteTransactionListener) = begin()

    private fun begin() {
        lock.lock()
        if (successes.isEmpty()) {
            failed = false
            // Plain BEGIN opens a deferred transaction for all four begin methods, whereas
            // requery, like Android, uses BEGIN EXCLUSIVE, or BEGIN IMMEDIATE for the
            // non-exclusive ones.
            execSQL("BEGIN")
        }
        successes.addLast(false)
    }

    override fun setTransactionSuccessful() {
        successes.removeLast()
        successes.addLast(true)
    }

    override fun endTransaction() {
        try {
            failed = failed || !successes.removeLast()
            if (successes.isEmpty()) execSQL(if (failed) "ROLLBACK" else "COMMIT")
        } finally {
            lock.unlock()
        }
    }

    override fun inTransaction(): Boolean = lock.isHeldByCurrentThread && successes.isNotEmpty()
    override val isDbLockedByCurrentThread: Boolean get() = lock.isHeldByCurrentThread

    override var version: Int
        get() = query("PRAGMA user_version").use { it.moveToFirst(); it.getInt(0) }
        set(value) = execSQL("PRAGMA user_version = $value")

    override fun query(query: String): Cursor = query(query, emptyArray())
    override fun query(query: String, bindArgs: Array<out Any?>): Cursor = run(query, bindArgs.toList())
    override fun query(query: SupportSQLiteQuery): Cursor = run(query.sql, Bindings().also(query::bindTo).values())
    /**
     * The cancellation signal is ignored, so a cancelled query still runs to its end.
     */
    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor = query(query)

    override fun execSQL(sql: String) = execSQL(sql, emptyArray())
    override fun execSQL(sql: String, bindArgs: Array<out Any?>) {
        lock.withLock { prepare(sql, bindArgs.toList()).use { it.execute() } }
    }

    override fun setForeignKeyConstraintsEnabled(enabled: Boolean) = execSQL("PRAGMA foreign_keys = ${if (enabled) "ON" else "OFF"}")
    override fun enableWriteAheadLogging(): Boolean { query("PRAGMA journal_mode = WAL").close(); return true }
    override fun disableWriteAheadLogging() = query("PRAGMA journal_mode = DELETE").close()
    override val isWriteAheadLoggingEnabled: Boolean
        get() = query("PRAGMA journal_mode").use { it.moveToFirst(); it.getString(0).equals("wal", true) }
    override val isOpen: Boolean get() = !connection.isClosed
    override val isReadOnly: Boolean get() = false
    override fun close() = connection.close()

    /**
     * Never yields, even when another thread waits for the lock; requery's version may end the
     * transaction and restart it.
     */
    override fun yieldIfContendedSafely(): Boolean = false
    override fun yieldIfContendedSafely(sleepAfterYieldDelayMillis: Long): Boolean = false
    override fun needUpgrade(newVersion: Int): Boolean = newVersion > version
    /**
     * Both are no-ops here; requery applies the locale to its localized collation and sizes its
     * statement cache.
     */
    override fun setLocale(locale: Locale) = Unit
    override fun setMaxSqlCacheSize(cacheSize: Int) = Unit
    override val maximumSize: Long get() = unused()
    override fun setMaximumSize(numBytes: Long): Long = unused()
    override var pageSize: Long
        get() = unused()
        set(_) = unused()
    override fun insert(table: String, conflictAlgorithm: Int, values: android.content.ContentValues): Long = unused()
    override fun delete(table: String, whereClause: String?, whereArgs: Array<out Any?>?): Int = unused()
    override fun update(table: String, conflictAlgorithm: Int, values: android.content.ContentValues, whereClause: String?,
                        whereArgs: Array<out Any?>?): Int = unused()
    override val attachedDbs: List<Pair<String, String>> get() = unused()
    override val isDatabaseIntegrityOk: Boolean get() = unused()

    /**
     * insert, delete, update and the other members that call this throw, where requery carries
     * them out.
     */
    private fun unused(): Nothing = throw UnsupportedOperationException("not used by the program")

    private fun prepare(sql: String, arguments: List<Any?>): PreparedStatement =
        connection.prepareStatement(sql).apply {
            arguments.forEachIndexed { index, value -> setObject(index + 1, if (value is Boolean) (if (value) 1 else 0) else value) }
        }

    /** Runs a query and copies its rows, so the cursor outlives the statement. */
    private fun run(sql: String, arguments: List<Any?>): Cursor = lock.withLock {
        prepare(sql, arguments).use { statement ->
            val hasRows = statement.execute()
            val rows = if (hasRows) statement.resultSet else null
            val columns = rows?.metaData?.let { meta -> Array(meta.columnCount) { meta.getColumnLabel(it + 1) } } ?: emptyArray()
            MatrixCursor(columns).apply {
                while (rows?.next() == true) {
                    addRow(Array(columns.size) { column ->
                        when (val value = rows.getObject(column + 1)) {
                            is Int -> value.toLong()
                            else -> value
                        }
                    })
                }
            }
        }
    }

    private inner class Statement(private val sql: String) : Bindings(), SupportSQLiteStatement {
        override fun execute() = execSQL(sql, values().toTypedArray())
        override fun executeUpdateDelete(): Int = lock.withLock { prepare(sql, values()).use { it.executeUpdate() } }
        override fun executeInsert(): Long = lock.withLock {
            prepare(sql, values()).use { it.executeUpdate() }
            // Reads last_insert_rowid whether or not a row was inserted, while requery returns -1
            // when the statement changed no row.
            connection.createStatement().use { it.executeQuery("SELECT last_insert_rowid()").getLong(1) }
        }
        override fun simpleQueryForLong(): Long = run(sql, values()).use { it.moveToFirst(); it.getLong(0) }
        override fun simpleQueryForString(): String? = run(sql, values()).use { it.moveToFirst(); it.getString(0) }
        override fun close() = Unit
    }
}

/** Collects the arguments a statement or query binds, by their 1-based index. */
private open class Bindings : SupportSQLiteProgram {
    private val arguments = sortedMapOf<Int, Any?>()

    fun values(): List<Any?> = (1..(arguments.keys.maxOrNull() ?: 0)).map { arguments[it] }

    override fun bindNull(index: Int) { arguments[index] = null }
    override fun bindLong(index: Int, value: Long) { arguments[index] = value }
    override fun bindDouble(index: Int, value: Double) { arguments[index] = value }
    override fun bindString(index: Int, value: String) { arguments[index] = value }
    override fun bindBlob(index: Int, value: ByteArray) { arguments[index] = value }
    override fun clearBindings() = arguments.clear()
    override fun close() = Unit
}
