/*
 * Wraps a list of concrete comment previews in ServiceValues with PreviewConverter, exposing them
 * under the NoteCommentDescriptor and NoteCommentPreview type parameters.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.Function

internal object ToServiceValues : Function<List<ConcreteNoteCommentPreview>, ServiceValues<NoteCommentDescriptor, NoteCommentPreview>> {
    override fun apply(
        it: List<ConcreteNoteCommentPreview>
    ): ServiceValues<NoteCommentDescriptor, NoteCommentPreview> {
        return ServiceValues(it, PreviewConverter)
    }
}
