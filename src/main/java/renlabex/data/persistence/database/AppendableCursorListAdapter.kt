/*
 * Builds one item from a cursor row, given its position and cached column indexes.
 */
package renlabex.data.persistence.database

import android.database.Cursor

interface AppendableCursorListAdapter<T> {
    fun transform(
        cursor: Cursor?,
        position: Int,
        columnIndexes: Map<String, Int>,
    ): T
}
