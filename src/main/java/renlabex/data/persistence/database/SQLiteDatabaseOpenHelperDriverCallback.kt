/*
 * Sets up the SQLDelight Android database connection after the base callback's configuration:
 * write-ahead logging, NORMAL synchronous mode and enforced foreign keys.
 */
package renlabex.data.persistence.database

import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlin.Unit

internal class SQLiteDatabaseOpenHelperDriverCallback(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    versions: Array<AfterVersion>,
) : AndroidSqliteDriver.Callback(schema, *versions) {
    override fun onConfigure(db: SupportSQLiteDatabase) {
        super.onConfigure(db)

        db.enableWriteAheadLogging()

        setPragma(db, "synchronous = NORMAL")
        db.setForeignKeyConstraintsEnabled(true)
    }

    private fun setPragma(
        database: SupportSQLiteDatabase,
        pragma: String,
    ) {
        val cursor = database.query("PRAGMA $pragma")
        cursor.moveToFirst()
        cursor.close()
    }
}
