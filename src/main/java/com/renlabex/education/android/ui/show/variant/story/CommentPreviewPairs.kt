/*
 * For a comment and a chosen preview, loads that comment's media and pairs the preview with those
 * media that show thumbnails.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CommentPreviewPairs(private val storiesShowService: StoriesShowService)
    : Function<Pair<StoryCommentDescriptor, MediumPreview>, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {
    override fun apply(pair: Pair<StoryCommentDescriptor, MediumPreview>): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        val (comment, preview) = pair
        // Because take(1) follows switchMap, only the first media list is used. If no thumbnail
        // media remain, nothing is emitted and the stream simply completes, so no pair appears.
        return storiesShowService.commentsService.commentObservable(comment)
            .switchMap(CommentMediaObservable)
            .take(1)
            .map(ThumbnailMedia)
            .filter(NonEmptyMedia)
            .map(PairWithPreviewMedia(preview))
    }
}
