/*
 * Merges several cursors into one that steps through all their rows, largest value of one long
 * column first, and it expects each input to be ordered that way already. Moving walks the inputs
 * forward, each step advancing whichever input shows the largest value; getters then read from the
 * chosen input held in mCursor. A 64-slot cache keyed by position modulo 64 remembers which input
 * served a position and where every input stood, so revisiting a position skips the walk. An
 * observer on each input clears that cache whenever an input changes.
 */
package com.renlabex.common.android.data.persistence.database

import android.database.AbstractCursor
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.os.Bundle
import timber.log.Timber

/**
 * Sort cursor, which takes one or more input cursors.  The result set is a merge of
 * the chunks, and sorted based on the sortcolumn specified.
 *
 * This code assumes that the input cursors are pre-sorted on the specified column before
 * they get merged in this cursor.
 *
 */
class SortCursor(private val mCursors: Array<Cursor?>, sortColumn: String) : AbstractCursor() {
    /**
     * Index of sortColumn in each input, resolved once in init. Entries for null inputs stay 0.
     */
    private val mSortColumns: IntArray
    /**
     * Input that holds the current merged row. Getters read through it with !!, so reading while
     * it is null throws NullPointerException.
     */
    private var mCursor: Cursor? // updated in onMove
    private val ROWCACHESIZE = 64
    /**
     * Merged position that each slot currently describes; -2 marks an empty slot and never equals
     * a requested position.
     */
    private val mRowNumCache = IntArray(ROWCACHESIZE)
    private val mCursorCache = IntArray(ROWCACHESIZE)
    /**
     * For each slot, the position of every input when that row was found. It is used to replay a
     * hit and to restore the inputs before a walk.
     */
    private val mCurRowNumCache: Array<IntArray>
    /**
     * Slot of the latest cache hit, or -1 when the inputs stand where the last walk or reset left
     * them.
     */
    private var mLastCacheHit = -1
    private val mObserver: DataSetObserver
    /**
     * Null inputs count as empty, so inputs of 3 and 5 rows give 8.
     */
    override fun getCount(): Int {
        val length = mCursors.size
        var count = 0
        for (i in 0 until length) {
            val cursor = mCursors[i]
            if (cursor != null) {
                count += cursor.count
            }
        }
        return count
    }

    /**
     * AbstractCursor.moveToPosition only calls this for positions from 0 to getCount() - 1, so at
     * least one input still has a row at newPosition.
     */
    override fun onMove(oldPosition: Int, newPosition: Int): Boolean {
        if (oldPosition == newPosition) {
            return true
        }
        // Positions 6, 70 and 134 all map to slot 6. The slot stores which one it holds, so only
        // an exact match counts as a hit.
        val cacheSlot = newPosition % ROWCACHESIZE
        if (mRowNumCache[cacheSlot] == newPosition) {
            val cursorSlot = mCursorCache[cacheSlot]
            mCursor = mCursors[cursorSlot]
            if (mCursor == null) {
                Timber.w("onMove: cache results in a null cursor.")
                return false
            }
            // A hit moves only the supplying input; the next miss realigns the others from this
            // slot.
            mCursor?.moveToPosition(mCurRowNumCache[cacheSlot][cursorSlot])
            mLastCacheHit = cacheSlot
            return true
        }
        mCursor = null
        var currentPosition = oldPosition
        val arrayLen = mCursors.size
        // restore the sub cursors to the positions of the last cache hit
        if (mLastCacheHit >= 0) {
            // After a hit only one input was repositioned, so all are put back to the saved
            // positions that match oldPosition.
            for (i in 0 until arrayLen) {
                mCursors[i]?.moveToPosition(mCurRowNumCache[mLastCacheHit][i])
            }
        }
        // if moving backwards or starting fresh,
        // start all the sub cursors from the beginning.
        if ((newPosition < currentPosition) || (currentPosition == -1)) {
            for (i in 0 until arrayLen) {
                val cursor = mCursors[i]
                cursor?.moveToFirst()
            }
            // The walk restarts at merged row 0, so a backward or first move costs newPosition
            // steps.
            currentPosition = 0
        }
        if (currentPosition < 0) {
            currentPosition = 0
        }
        var smallestCol = -1
        if (currentPosition <= newPosition) {
            // Inputs A = 9, 5 and B = 7 with newPosition 2: pass 0 picks A and moves it to 5, pass
            // 1 picks B and exhausts it, and pass 2 stops on A at 5. The merged order is 9, 7, 5.
            while (true) {
                var smallestVal = 0L
                smallestCol = -1
                // find the input cursor that has the largest value
                // in the required column - get the col index.
                for (i in 0 until arrayLen) {
                    val cursor = mCursors[i]
                    if (cursor == null || cursor.isAfterLast) {
                        continue
                    }
                    val currentVal = cursor.getLong(mSortColumns[i])
                    // Strict > keeps the earliest input on equal values, so ties follow array
                    // order.
                    if ((smallestCol < 0) || (currentVal > smallestVal)) {
                        smallestCol = i
                        smallestVal = currentVal
                    }
                }
                if (currentPosition == newPosition) {
                    break
                }
                mCursors[smallestCol]?.moveToNext()
                if (currentPosition == newPosition) {
                    break
                }
                currentPosition++
            }
        }

        mCursor = mCursors[smallestCol]
        mRowNumCache[cacheSlot] = newPosition
        mCursorCache[cacheSlot] = smallestCol
        // Saves every input's position, so a later hit or restore reproduces exactly this state.
        for (i in 0 until arrayLen) {
            val cursor = mCursors[i]
            if (cursor != null) {
                mCurRowNumCache[cacheSlot][i] = cursor.position
            }
        }

        // The inputs already stand where this walk left them, which matches newPosition, so the
        // next miss must not restore them from an older slot.
        mLastCacheHit = -1

        return true
    }

    /**
     * This getter and the other typed getters delegate to the input chosen by onMove.
     */
    override fun getString(column: Int): String {
        return mCursor!!.getString(column)
    }

    override fun getShort(column: Int): Short {
        return mCursor!!.getShort(column)
    }

    override fun getInt(column: Int): Int {
        return mCursor!!.getInt(column)
    }

    override fun getLong(column: Int): Long {
        return mCursor!!.getLong(column)
    }

    override fun getFloat(column: Int): Float {
        return mCursor!!.getFloat(column)
    }

    override fun getDouble(column: Int): Double {
        return mCursor!!.getDouble(column)
    }

    override fun getType(column: Int): Int {
        return mCursor!!.getType(column)
    }

    override fun isNull(column: Int): Boolean {
        return mCursor!!.isNull(column)
    }

    override fun getBlob(column: Int): ByteArray {
        return mCursor!!.getBlob(column)
    }

    /**
     * Prefers the current input's columns, then the first non-null input. With every input null it
     * throws IllegalStateException.
     */
    override fun getColumnNames(): Array<String> {
        if (mCursor != null) {
            return mCursor!!.columnNames
        }
        // find a cursor that can return a column list.
        val len = mCursors.size
        var i = 0
        while (i < len) {
            val cursor = mCursors[i]
            if (cursor != null) {
                return cursor.columnNames
            }
            i++
        }

        throw IllegalStateException("No cursor that can return names")
    }

    /**
     * True as soon as this cursor or any single input is closed.
     */
    override fun isClosed(): Boolean {
        var isallclosed = super.isClosed()
        val length = mCursors.size
        for (i in 0 until length) {
            val cursor = mCursors[i]
            if (cursor != null) {
                isallclosed = isallclosed or cursor.isClosed
            }
        }
        return isallclosed
    }

    override fun deactivate() {
        val len = mCursors.size
        for (i in 0 until len) {
            mCursors[i]?.deactivate()
        }
        super.deactivate()
    }

    /**
     * Closes every input too, so the merged cursor takes over the cursors passed to it.
     */
    override fun close() {
        val len = mCursors.size
        for (i in 0 until len) {
            mCursors[i]?.close()
        }
        super.close()
    }

    /**
     * Observers go straight onto the inputs rather than onto this cursor's own registry.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
        val len = mCursors.size
        for (i in 0 until len) {
            mCursors[i]?.registerDataSetObserver(observer)
        }
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        val len = mCursors.size
        for (i in 0 until len) {
            mCursors[i]?.unregisterDataSetObserver(observer)
        }
    }

    override fun registerContentObserver(observer: ContentObserver?) {
        val len = mCursors.size
        for (i in 0 until len) {
            mCursors[i]?.registerContentObserver(observer)
        }
    }

    override fun unregisterContentObserver(observer: ContentObserver?) {
        val len = mCursors.size
        for (i in 0 until len) {
            mCursors[i]?.unregisterContentObserver(observer)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun requery(): Boolean {
        val len = mCursors.size
        for (i in 0 until len) {
            val cursor = mCursors[i]
            if (cursor != null) {
                if (!cursor.requery()) {
                    return false
                }
            }
        }
        return true
    }

    override fun getExtras(): Bundle {
        return mCursor!!.extras
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an input that lacks sortColumn.
     */
    init {
        val len = mCursors.size
        mSortColumns = IntArray(len)
        // Any change or invalidation resets the position to -1 and empties the cache, so the next
        // move walks from row 0 instead of replaying stale positions.
        mObserver = object : DataSetObserver() {
            override fun onChanged() {
                mPos = -1
                mRowNumCache.fill(-2)
                mLastCacheHit = -1
            }

            override fun onInvalidated() {
                mPos = -1
                mRowNumCache.fill(-2)
                mLastCacheHit = -1
            }
        }
        for (i in 0 until len) {
            val cursor = mCursors[i]
            if (cursor != null) {
                cursor.registerDataSetObserver(mObserver)
                cursor.moveToFirst()
                mSortColumns[i] = cursor.getColumnIndexOrThrow(sortColumn)
            }

        }
        // This code initializes the cursor to the element with the largest sort value among all cursors.
        var smallestVal: Long = 0
        mCursor = null
        for (i in 0 until len) {
            val cursor = mCursors[i]
            if (cursor == null || cursor.isAfterLast) {
                continue
            }
            val currentVal = cursor.getLong(mSortColumns[i])
            if ((mCursor == null) || currentVal > smallestVal) {
                mCursor = mCursors[i]
                smallestVal = currentVal
            }
        }
        // Initialize the cache to indicate no hit at any position
        var i = mRowNumCache.size - 1
        while (i >= 0) {
            mRowNumCache[i] = -2
            i--
        }
        mCurRowNumCache = Array(ROWCACHESIZE) { IntArray(len) }
    }
}
