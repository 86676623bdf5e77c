/*
 * Presents a fixed list of items followed by the rows of a cursor as one list. Indexes below the
 * fixed list's size return its items. Later indexes are shifted down by that size and handed to an
 * adapter, along with the cursor and a map of column indexes, and the adapter builds the item. A
 * closed cursor counts as having no rows, both for size and for lookups.
 */
package com.renlabex.common.android.data.persistence.database

import android.database.Cursor
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import java.util.AbstractList

/**
 * Class that wraps a [Cursor] and puts optional items at the front.
 */
public class AppendableCursorList<T>(
    private val appendedList: List<T>,
    private val _cursor: Cursor?,
    private val cursorListAdapter: AppendableCursorListAdapter<T>
) : AbstractList<T>() {

    /**
     * java.util.AbstractList rejects removal with UnsupportedOperationException, and this override
     * keeps that behaviour.
     */
    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    override val size: Int
        get() {
            // Example: two fixed items and a cursor of five rows give 7; once the cursor is
            // closed, 2.
            return appendedList.size + (cursor?.count ?: 0)
        }

    private val cursor: Cursor?
        get() {
            return _cursor?.takeUnless {
                it.isClosed
            }
        }

    override fun get(index: Int): T {
        if (index < appendedList.size) {
            return appendedList[index]
        }

        // With two fixed items, index 3 reads cursor row 1; the cursor passed on may be null when
        // closed or absent.
        return cursorListAdapter.transform(cursor, index - appendedList.size, columnIndexes)
    }

    /**
     * Looked up once at construction, even if the cursor is already closed; getColumnIndex gives
     * -1 for a missing column.
     */
    private val columnIndexes = buildMap {
        if (_cursor != null) {
            put(MediaColumns._ID, _cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            put(MediaColumns.DATA, _cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
            put(
                MediaColumns.DATE_MODIFIED,
                _cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            )
            put(MediaColumns.WIDTH, _cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH))
            put(MediaColumns.HEIGHT, _cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT))
            put(
                MediaColumns.MIME_TYPE,
                _cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            )
            put(MediaColumns.DURATION, _cursor.getColumnIndex(MediaStore.MediaColumns.DURATION))
        }
    }

    /**
     * Fixed items use their hashCode, cursor rows the value of their _ID column, and -1 when no
     * open cursor is present.
     */
    fun itemHashCode(position: Int): Long {
        if (position < appendedList.size) {
            return appendedList[position].hashCode().toLong()
        }

        val cursor = cursor
        val cursorPosition = position - appendedList.size

        return if (cursor == null) {
            -1L
        } else {
            // Moves the cursor only when it is elsewhere; the cursor is shared with the adapter,
            // so it stays on this row afterwards.
            if (cursor.position != cursorPosition) {
                cursor.moveToPosition(cursorPosition)
            }
            columnIndexes[MediaStore.MediaColumns._ID]!!
                .let(cursor::getLong)
        }
    }
}
