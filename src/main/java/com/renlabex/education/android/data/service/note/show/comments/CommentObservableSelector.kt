/*
 * Decides, for each emission of stored comment values, which source supplies one comment's
 * preview: the stored map or the pending-comment stream.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class CommentObservableSelector(
    private val descriptor: NoteCommentDescriptor,
    private val pendingCommentObservable: Observable<PendingNoteCommentPreview>
) :
    Function<ServiceValues<NoteCommentDescriptor, NoteCommentPreview>, ObservableSource<out CommentPreview>> {
    /**
     * If the map holds the descriptor, the result is a one-item Observable of that stored preview.
     * Otherwise it is the pending Observable, for example for a comment that has not been stored
     * yet.
     */
    override fun apply(values: ServiceValues<NoteCommentDescriptor, NoteCommentPreview>): ObservableSource<out CommentPreview> =
        values.map[descriptor]?.let { Observable.just(it) } ?: pendingCommentObservable
}
