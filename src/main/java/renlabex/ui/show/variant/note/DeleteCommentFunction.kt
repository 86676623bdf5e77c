/*
 * Deletes a comment through the comments service and turns its completion into a single Unit
 * emission, so the deletion fits an Observable chain.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.note.show.NotesShowService

class DeleteCommentFunction(private val notesShowService: NotesShowService) : Function<NoteCommentDescriptor, ObservableSource<Unit>> {
    override fun apply(descriptor: NoteCommentDescriptor): ObservableSource<Unit> {
        // andThen emits Unit only after deleteComment completes; if the deletion errors, the error
        // passes downstream and no Unit is emitted.
        return notesShowService.commentsService.deleteComment(descriptor).andThen(Observable.just(Unit))
    }
}
