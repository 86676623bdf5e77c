/*
 * Turns a view state into a stream of scroll destinations for the note screen. The incoming view
 * state is ignored and only starts the stream. The stream merges the destination the screen was
 * opened with, emitted only when present, with destinations derived from comment state changes.
 * Enqueued, uploaded and errored comments each point at their own comment, while retried changes
 * and nulls map to an empty Optional.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.note.show.NoteShowType
import renlabex.data.service.note.show.NotesShowService
import renlabex.data.service.note.show.comments.NoteCommentStateChangeInfo
import renlabex.ui.NoteShowDestinationPoint
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.compactMap
import renlabex.utility.extension.toOptional

class ScrollToDestinationFunction(
    private val type: NoteShowType,
    private val notesShowService: NotesShowService
) : Function<ViewState, ObservableSource<out Optional<NoteShowDestinationPoint>>> {
    override fun apply(it: ViewState): ObservableSource<out Optional<NoteShowDestinationPoint>> {
        // merge subscribes to both sources in order, so a present opening destination is emitted
        // first and synchronously, and comment changes follow as they occur.
        return Observable.merge(
            Observable.just(type.destination.toOptional()).filter(OptionalPresentPredicate),
            notesShowService.commentsService.commentStateChangeInfoObservable.compactMap {
                when (it) {
                    is NoteCommentStateChangeInfo.Enqueued ->
                        it.noteCommentDescriptor.let { NoteShowDestinationPoint.Comment(it) }.toOptional<NoteShowDestinationPoint>()
                    is NoteCommentStateChangeInfo.Uploaded ->
                        it.noteCommentDescriptor.let { NoteShowDestinationPoint.Comment(it) }.toOptional<NoteShowDestinationPoint>()
                    is NoteCommentStateChangeInfo.Retried, null ->
                        Optional.empty()
                    is NoteCommentStateChangeInfo.Error ->
                        it.noteCommentDescriptor.let { NoteShowDestinationPoint.Comment(it) }.toOptional<NoteShowDestinationPoint>()
                }
            }
        )
    }
}
