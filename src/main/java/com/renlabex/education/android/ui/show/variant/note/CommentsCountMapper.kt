/*
 * Reads a note's comment count, using 0 when the Optional is empty or the count is null, then
 * converts the Long to Int.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.preview.NoteDetail
import io.reactivex.rxjava3.functions.Function

internal object CommentsCountMapper : Function<Optional<NoteDetail>, Int> {
    override fun apply(it: Optional<NoteDetail>) = (it.unwrap()?.commentsCount ?: 0L).toInt()
}
