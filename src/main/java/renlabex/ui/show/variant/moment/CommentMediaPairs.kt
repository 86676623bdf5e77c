/*
 * Looks up the comment behind a descriptor and pairs the selected preview with that comment's
 * thumbnail media, emitting nothing when it has none.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.moment.MomentsShowService

/**
 * Pairs a preview with the thumbnail media of the comment it belongs to.
 */
internal class CommentMediaPairs(private val service: MomentsShowService) :
    Function<Pair<MomentCommentDescriptor, MediumPreview>, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    /**
     * Emits at most one pair, because only the first media list of the comment is read.
     */
    override fun apply(pair: Pair<MomentCommentDescriptor, MediumPreview>): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        // The descriptor picks the comment; the preview is carried through unchanged into the
        // result.
        val (descriptor, preview) = pair
        // If none of the first media list's previews shows a thumbnail, NonEmptyPreviews drops the
        // list and the stream ends without a pair.
        return service.commentsService
            .commentObservable(descriptor)
            .switchMap(CommentMediaObservable)
            .take(1L)
            .map(ThumbnailPreviews)
            .filter(NonEmptyPreviews)
            .map(PairWithCommentMedia(preview))
    }
}
