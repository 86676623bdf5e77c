/*
 * Maps stored comment values to their count, so a stream of values becomes a stream of integers.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.Function

private object ValuesCount : Function<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, Int> {
    override fun apply(t: ServiceValues<NoteCommentDescriptor, NoteCommentPreview>): Int = t.count()
}
