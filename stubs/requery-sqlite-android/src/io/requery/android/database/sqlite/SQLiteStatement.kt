// Stand-in for requery's sqlite-android (not served by the registry): a compiled statement on the bundled SQLite.
package io.requery.android.database.sqlite

import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SupportSQLiteStatement
import java.sql.SQLException

/**
 * Keeps its bindings between executions, as Android's SQLiteStatement does.
 */
class SQLiteStatement internal constructor(private val database: SQLiteDatabase, private val sql: String) :
    SupportSQLiteStatement {

    private val statement = database.prepare(sql)
    private val program = SQLiteDatabase.Program(statement)

    private fun <T> run(block: () -> T): T = try {
        block()
    } catch (e: SQLException) {
        throw SQLiteException("${e.message} (in $sql)", e)
    }

    override fun execute() {
        run { statement.execute() }
    }

    override fun executeUpdateDelete(): Int = run {
        if (statement.execute()) 0 else statement.updateCount.coerceAtLeast(0)
    }

    override fun executeInsert(): Long {
        val changes = executeUpdateDelete()
        return if (changes > 0) database.query("SELECT last_insert_rowid()").use { it.moveToFirst(); it.getLong(0) } else -1
    }

    override fun simpleQueryForLong(): Long = run {
        statement.executeQuery().use { if (it.next()) it.getLong(1) else throw SQLiteDoneException() }
    }

    override fun simpleQueryForString(): String? = run {
        statement.executeQuery().use { if (it.next()) it.getString(1) else throw SQLiteDoneException() }
    }

    override fun bindNull(index: Int) = program.bindNull(index)
    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = program.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
    override fun clearBindings() = program.clearBindings()

    override fun close() = statement.close()
}
