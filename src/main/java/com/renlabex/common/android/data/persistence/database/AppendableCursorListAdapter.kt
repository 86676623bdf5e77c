/*
 * Builds one list item from a cursor row, given precomputed column indexes.
 */
package com.renlabex.common.android.data.persistence.database

import android.database.Cursor

public fun interface AppendableCursorListAdapter<T> {
    public fun transform(cursor: Cursor?, position: Int, columnIndexes: Map<String, Int>): T
}
