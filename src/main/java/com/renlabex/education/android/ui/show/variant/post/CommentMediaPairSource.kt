/*
 * Given a comment and a chosen preview, loads that comment's media once and pairs the preview with
 * the media that can show a thumbnail.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class CommentMediaPairSource(
    private val postsShowService: ChannelPostsShowService
) : Function<
    Pair<PostCommentDescriptor, MediumPreview>,
    ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>
> {

    override fun apply(pair: Pair<PostCommentDescriptor, MediumPreview>)
        : ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        val (descriptor, preview) = pair

        // take(1) after switchMap stops at the first media list, so later comment updates are
        // ignored. If filtering leaves the list empty, the source completes without emitting.
        return postsShowService.commentsService.commentObservable(descriptor)
            .switchMap(CommentMediaSwitch)
            .take(1)
            .map(ThumbnailMediaFilter)
            .filter(CommentMediaNonEmpty)
            .map(CommentMediaPreviewPairer(preview))
    }
}
