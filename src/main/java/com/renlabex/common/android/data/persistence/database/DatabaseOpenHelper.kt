package com.renlabex.common.android.data.persistence.database

import com.renlabex.common.android.Database
import java.io.Closeable

/**
 * A class that is able to open and delete [Database] instances.
 */
public interface DatabaseOpenHelper {
    /**
     * Open a [Database] with the given [sessionId].
     *
     * @return the open [Database] along with its driver. The driver should be closed
     * after finished with the [Database] to release resources.
     */
    public fun openDatabase(sessionId: String): Pair<Database, Closeable>

    /**
     * Delete the database associated with this [sessionId].
     */
    public fun deleteDatabase(sessionId: String)
}
