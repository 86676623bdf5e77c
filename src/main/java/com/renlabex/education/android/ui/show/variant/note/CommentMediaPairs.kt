/*
 * Given a comment descriptor and a preview, fetches the comment's media once, keeps only
 * thumbnail-worthy items, and emits them paired with that preview.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.note.show.NotesShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CommentMediaPairs(
    private val notesShowService: NotesShowService
) : Function<Pair<NoteCommentDescriptor, MediumPreview>,
    ObservableSource<Pair<MediumPreview, List<MediumPreview>>>> {

    override fun apply(pair: Pair<NoteCommentDescriptor, MediumPreview>)
            : ObservableSource<Pair<MediumPreview, List<MediumPreview>>> {
        val (descriptor, preview) = pair

        // take(1) stops after the first media list, so later comment updates are ignored; filter
        // drops an empty list, so the stream can complete without emitting anything.
        return notesShowService.commentsService
            .commentObservable(descriptor)
            .switchMap(CommentMediaSource)
            .take(1)
            .map(ThumbnailMedia)
            .filter(NonEmptyMedia)
            .map(PairWithCommentPreview(preview))
    }
}
