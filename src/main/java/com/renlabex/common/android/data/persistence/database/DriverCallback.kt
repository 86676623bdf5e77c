/*
 * Configures each SQLite connection that the SQLDelight Android driver opens. After the base
 * callback's own configuration, it turns on write-ahead logging, sets synchronous to NORMAL and
 * enforces foreign keys. The schema and the AfterVersion migrations go unchanged to the base
 * callback.
 */
package com.renlabex.common.android.data.persistence.database

import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

private class DriverCallback(schema: SqlSchema<QueryResult.Value<Unit>>, vararg migrations: AfterVersion) : AndroidSqliteDriver.Callback(schema, *migrations) {

    override fun onConfigure(db: SupportSQLiteDatabase) {
        super.onConfigure(db)
        // Enable WAL mode
        db.enableWriteAheadLogging()
        // Set the synchronous mode to NORMAL
        setPragma(db, "synchronous = NORMAL")
        // Enable foreign keys
        db.setForeignKeyConstraintsEnabled(true)
    }

    private fun setPragma(database: SupportSQLiteDatabase, pragma: String) {
        database.query("PRAGMA $pragma").apply {
            moveToFirst()
        }.close()
    }
}
