// Stand-in for requery's sqlite-android (not served by the registry): like requery, it brings its own SQLite build (xerial's sqlite-jdbc, with FTS5) behind androidx.sqlite's open-helper API.
package io.requery.android.database.sqlite

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.util.Properties

/**
 * Opens databases with the bundled SQLite instead of the platform one (whose builds lack FTS5).
 */
class RequerySQLiteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        OpenHelper(configuration)
}

/**
 * Opens the file on first use and runs the callback as SQLiteOpenHelper does: onConfigure, then
 * onCreate (version 0) or onUpgrade/onDowngrade in one transaction, then onOpen.
 */
private class OpenHelper(private val configuration: SupportSQLiteOpenHelper.Configuration) : SupportSQLiteOpenHelper {

    private var database: SQLiteDatabase? = null
    private var writeAheadLogging = false

    override val databaseName: String? get() = configuration.name

    override val writableDatabase: SupportSQLiteDatabase get() = open()

    override val readableDatabase: SupportSQLiteDatabase get() = open()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        writeAheadLogging = enabled
        database?.let { if (enabled) it.enableWriteAheadLogging() else it.disableWriteAheadLogging() }
    }

    @Synchronized
    override fun close() {
        database?.close()
        database = null
    }

    @Synchronized
    private fun open(): SQLiteDatabase {
        database?.takeIf { it.isOpen }?.let { return it }
        val path = configuration.name?.let { name ->
            val directory = if (configuration.useNoBackupDirectory) configuration.context.noBackupFilesDir
            else configuration.context.getDatabasePath(name).parentFile!!
            File(directory, name).also { it.parentFile?.mkdirs() }.path
        } ?: ":memory:"
        val connection = org.sqlite.JDBC().connect("jdbc:sqlite:$path", Properties())
            ?: throw IllegalStateException("Cannot open database $path")
        val db = SQLiteDatabase(connection, path)
        val callback = configuration.callback
        callback.onConfigure(db)
        if (writeAheadLogging) db.enableWriteAheadLogging()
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
        database = db
        return db
    }
}
