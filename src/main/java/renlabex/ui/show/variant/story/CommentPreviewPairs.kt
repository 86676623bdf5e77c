/*
 * Given a comment and a tapped preview, loads that comment's media once and pairs the preview with
 * the media that can show thumbnails.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.story.show.StoriesShowService

internal class CommentPreviewPairs(private val storiesShowService: StoriesShowService) : Function<Pair<StoryCommentDescriptor, MediumPreview>, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    override fun apply(pair: Pair<StoryCommentDescriptor, MediumPreview>): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {

        val (descriptor, preview) = pair

        // switchMap follows only the latest comment update's media stream, and take(1) stops after
        // the first media list, so later changes are ignored; if no thumbnail media remain, the
        // filter drops the list and the result completes without a pair.
        return storiesShowService
            .commentsService
            .commentObservable(descriptor)
            .switchMap(MediaObservable)
            .take(1)
            .map(ThumbnailMedia)
            .filter(NonEmptyMedia)
            .map(PairPreviewWithThumbnails(preview))
    }
}
