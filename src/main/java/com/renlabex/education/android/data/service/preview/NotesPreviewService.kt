/*
 * Supplies note previews indexed by NoteDescriptor for one classroom and child, with instances
 * obtained from Factory by a NotesPreviewContext.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import io.reactivex.rxjava3.core.Observable

interface NotesPreviewService: PreviewIndexService<NoteDescriptor> {
    interface Factory {
        operator fun get(context: NotesPreviewContext): NotesPreviewService
    }

    /**
     * Returns a stream, not a single value, so later emissions for the same note can be observed.
     */
    fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview>
    fun retryErrorNote(descriptor: NoteDescriptor)
}
