/*
 * Presents an in-memory list followed by the rows of a media cursor as one read-only list. Indexes
 * below the in-memory size read that list, and higher ones are shifted down and handed to an
 * adapter together with the cursor and a cached map of column indexes. A closed cursor counts as
 * absent and adds no rows.
 */
package renlabex.data.persistence.database

import android.database.Cursor
import android.provider.BaseColumns
import android.provider.MediaStore

import java.util.AbstractList

class AppendableCursorList<T>(
    private val appendedList: List<T>,
    private val _cursor: Cursor?,
    private val cursorListAdapter: AppendableCursorListAdapter<T>,
) : AbstractList<T>() {
    /**
     * This is checked on every access, so a cursor closed after construction reads as null and
     * size falls back to the appended items alone.
     */
    private val cursor: Cursor?
        get() = _cursor?.takeUnless { it.isClosed }
    /**
     * Indexes are looked up once from the cursor given at construction; a column the cursor lacks
     * maps to -1, as getColumnIndex returns.
     */
    private val columnIndexes: Map<String, Int> = buildMap {
        _cursor?.run {
            put(BaseColumns._ID, getColumnIndex(BaseColumns._ID))
            put(MediaStore.MediaColumns.DATA, getColumnIndex(MediaStore.MediaColumns.DATA))
            put(
                MediaStore.MediaColumns.DATE_MODIFIED,
                getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED),
            )
            put(MediaStore.Images.Media.WIDTH, getColumnIndex(MediaStore.Images.Media.WIDTH))
            put(MediaStore.Images.Media.HEIGHT, getColumnIndex(MediaStore.Images.Media.HEIGHT))
            put(MediaStore.Images.Media.MIME_TYPE, getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            put(MediaStore.Video.Media.DURATION, getColumnIndex(MediaStore.Video.Media.DURATION))
        }
    }

    override fun get(index: Int): T = appendedList
        .size
        .let { size ->
            when {
                // For example, with 2 appended items, index 5 reaches the adapter as cursor
                // position 3.
                index < size -> appendedList[index]
                else -> cursorListAdapter.transform(
                    cursor = cursor,
                    position = index - size,
                    columnIndexes = columnIndexes,
                )
            }
        }

    override val size: Int
        get() = appendedList.size + (cursor?.count ?: 0)

    /**
     * Appended items are identified by their hashCode (0 for a null item), cursor rows by their
     * _ID value, and -1 is returned when the cursor is null or closed.
     */
    fun itemHashCode(position: Int): Long = appendedList
        .size
        .let { appendedSize ->
            when {
                position < appendedSize -> appendedList[position]?.hashCode()?.toLong() ?: 0L
                else -> cursor
                    ?.run {
                        val cursorPosition = position - appendedSize

                        // This moves the shared cursor, so it stays on this row after the call.
                        if (this.position != cursorPosition) {
                            moveToPosition(cursorPosition)
                        }

                        // MediaColumns._ID is the same key as BaseColumns._ID stored above, so the
                        // cached index is found.
                        getLong(columnIndexes[MediaStore.MediaColumns._ID]!!)
                    }
                    ?: NO_ID
            }
        }

    companion object {
        private const val NO_ID = -1L
    }
}
