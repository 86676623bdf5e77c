// Stand-in for SQLDelight's android-driver, whose AAR the registry does not serve. Written from the
// program's callers: a SqlDriver over androidx.sqlite's SupportSQLiteOpenHelper, with the Callback
// that creates and migrates the schema.
package app.cash.sqldelight.driver.android

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

/**
 * In this stub, the factory has no default and there is no cache-size parameter. SQLDelight's
 * driver defaults the factory to FrameworkSQLiteOpenHelperFactory and takes a statement cache
 * size.
 */
class AndroidSqliteDriver(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    context: Context,
    name: String? = null,
    factory: SupportSQLiteOpenHelper.Factory,
    callback: SupportSQLiteOpenHelper.Callback = Callback(schema),
    useNoBackupDirectory: Boolean = false,
) : SqlDriver {

    private val openHelper = factory.create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name(name)
            .callback(callback)
            .noBackupDirectory(useNoBackupDirectory)
            .build()
    )
    private val database: SupportSQLiteDatabase by lazy { openHelper.writableDatabase }
    private val transactions = ThreadLocal<Transacter.Transaction?>()
    private val listeners = linkedMapOf<String, MutableSet<Query.Listener>>()

    /**
     * The identifier is ignored here and in execute, so every call prepares its SQL afresh.
     * SQLDelight's driver uses the identifier as the key of a cache of prepared statements.
     */
    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val arguments = arrayOfNulls<Any?>(parameters)
        binders?.invoke(Bindings(arguments))
        val query = object : SupportSQLiteQuery {
            override val sql = sql
            override val argCount = parameters
            override fun bindTo(statement: SupportSQLiteProgram) = bind(statement, arguments)
        }
        return database.query(query).use { cursor -> QueryResult.Value(mapper(Cursor(cursor)).value) }
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        val arguments = arrayOfNulls<Any?>(parameters)
        binders?.invoke(Bindings(arguments))
        return database.compileStatement(sql).use { statement ->
            bind(statement, arguments)
            QueryResult.Value(statement.executeUpdateDelete().toLong())
        }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> {
        val enclosing = transactions.get()
        val transaction = DriverTransaction(enclosing)
        transactions.set(transaction)
        if (enclosing == null) database.beginTransactionNonExclusive()
        return QueryResult.Value(transaction)
    }

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) { queryKeys.forEach { listeners.getOrPut(it) { linkedSetOf() }.add(listener) } }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) {
        synchronized(listeners) { queryKeys.forEach { listeners[it]?.remove(listener) } }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val notified = synchronized(listeners) { queryKeys.flatMapTo(linkedSetOf()) { listeners[it].orEmpty() } }
        notified.forEach(Query.Listener::queryResultsChanged)
    }

    override fun close() = openHelper.close()

    private inner class DriverTransaction(override val enclosingTransaction: Transacter.Transaction?) :
        Transacter.Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (enclosingTransaction == null) {
                if (successful) database.setTransactionSuccessful()
                database.endTransaction()
            }
            transactions.set(enclosingTransaction)
            return QueryResult.Unit
        }
    }

    private class Bindings(private val arguments: Array<Any?>) : SqlPreparedStatement {
        override fun bindBytes(index: Int, bytes: ByteArray?) { arguments[index] = bytes }
        override fun bindLong(index: Int, long: Long?) { arguments[index] = long }
        override fun bindDouble(index: Int, double: Double?) { arguments[index] = double }
        override fun bindString(index: Int, string: String?) { arguments[index] = string }
        override fun bindBoolean(index: Int, boolean: Boolean?) { arguments[index] = boolean?.let { if (it) 1L else 0L } }
    }

    private class Cursor(private val cursor: android.database.Cursor) : SqlCursor {
        override fun next(): QueryResult<Boolean> = QueryResult.Value(cursor.moveToNext())
        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)
        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)
        override fun getBytes(index: Int): ByteArray? = if (cursor.isNull(index)) null else cursor.getBlob(index)
        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)
        override fun getBoolean(index: Int): Boolean? = if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
    }

    open class Callback(
        private val schema: SqlSchema<QueryResult.Value<Unit>>,
        private vararg val callbacks: AfterVersion,
    ) : SupportSQLiteOpenHelper.Callback(schema.version.toInt()) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            schema.create(DatabaseDriver(db))
        }

        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(DatabaseDriver(db), oldVersion.toLong(), newVersion.toLong(), *callbacks)
        }
    }

    /** Runs the schema's statements on the database the open helper hands to its callback. */
    private class DatabaseDriver(private val db: SupportSQLiteDatabase) : SqlDriver {
        override fun <R> executeQuery(
            identifier: Int?, sql: String, mapper: (SqlCursor) -> QueryResult<R>, parameters: Int,
            binders: (SqlPreparedStatement.() -> Unit)?,
        ): QueryResult<R> {
            val arguments = arrayOfNulls<Any?>(parameters)
            binders?.invoke(Bindings(arguments))
            val query = object : SupportSQLiteQuery {
                override val sql = sql
                override val argCount = parameters
                override fun bindTo(statement: SupportSQLiteProgram) = bind(statement, arguments)
            }
            return db.query(query).use { QueryResult.Value(mapper(Cursor(it)).value) }
        }

        override fun execute(
            identifier: Int?, sql: String, parameters: Int, binders: (SqlPreparedStatement.() -> Unit)?,
        ): QueryResult<Long> {
            val arguments = arrayOfNulls<Any?>(parameters)
            binders?.invoke(Bindings(arguments))
            return db.compileStatement(sql).use {
                bind(it, arguments)
                QueryResult.Value(it.executeUpdateDelete().toLong())
            }
        }

        /**
         * Starting a transaction throws in this stub, so a schema's create or migrate that opens
         * one fails. SQLDelight's Callback hands the schema a full driver over the database, and
         * that driver supports transactions.
         */
        override fun newTransaction(): QueryResult<Transacter.Transaction> = throw UnsupportedOperationException()
        override fun currentTransaction(): Transacter.Transaction? = null
        override fun addListener(vararg queryKeys: String, listener: Query.Listener) = Unit
        override fun removeListener(vararg queryKeys: String, listener: Query.Listener) = Unit
        override fun notifyListeners(vararg queryKeys: String) = Unit
        override fun close() = Unit
    }
}

private fun bind(statement: SupportSQLiteProgram, arguments: Array<Any?>) {
    arguments.forEachIndexed { index, value ->
        when (value) {
            null -> statement.bindNull(index + 1)
            is ByteArray -> statement.bindBlob(index + 1, value)
            is Long -> statement.bindLong(index + 1, value)
            is Double -> statement.bindDouble(index + 1, value)
            else -> statement.bindString(index + 1, value.toString())
        }
    }
}
