/*
 * Deletes a comment and turns the finished deletion into a single Unit emission, so deletion can
 * be chained as an observable step.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.education.android.data.service.note.show.NotesShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteCommentObservable(
    private val notesShowService: NotesShowService
) : Function<NoteCommentDescriptor, ObservableSource<Unit>> {
    override fun apply(descriptor: NoteCommentDescriptor): ObservableSource<Unit> {
        // andThen emits Unit only after the delete completes; a failed delete skips the Unit and
        // passes the error on.
        return notesShowService.commentsService.deleteComment(descriptor)
            .andThen(Observable.just(Unit))
    }
}
