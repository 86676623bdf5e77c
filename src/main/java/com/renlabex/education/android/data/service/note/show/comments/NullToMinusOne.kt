/*
 * Maps a null Long to -1 and passes other values through.
 */
package com.renlabex.education.android.data.service.note.show.comments

internal object NullToMinusOne : (Long?) -> Long {
    override fun invoke(it: Long?) = it ?: -1L
}
