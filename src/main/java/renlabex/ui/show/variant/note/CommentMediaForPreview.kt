/*
 * Takes a comment descriptor and the tapped media preview, loads that comment's media once, and
 * keeps only items that should show a thumbnail. It emits the preview paired with them, or nothing
 * when none remain.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.note.show.NotesShowService

class CommentMediaForPreview(private val notesShowService: NotesShowService) : Function<Pair<NoteCommentDescriptor, MediumPreview>, ObservableSource<Pair<MediumPreview, List<MediumPreview>>>> {
    override fun apply(pair: Pair<NoteCommentDescriptor, MediumPreview>): ObservableSource<Pair<MediumPreview, List<MediumPreview>>> {
        val descriptor = pair.first
        val preview = pair.second
        // take(1) after switchMap stops at the first media list, so later comment or media updates
        // don't re-emit. The filter drops an empty list, so the stream then completes without a
        // pair.
        return notesShowService.commentsService.commentObservable(descriptor)
                .switchMap(CommentMediaSource)
                .take(1)
                .map(ThumbnailMedia)
                .filter(NonEmptyMedia)
                .map(PreviewPairForComments(preview))
    }
}
