/*
 * Given a preview, reads the post detail once and pairs the preview with the post media that can
 * show a thumbnail.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class MediumPreviewWithMediaSource(
    private val postsShowService: ChannelPostsShowService
) : Function<MediumPreview, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    override fun apply(preview: MediumPreview): ObservableSource<out Pair<MediumPreview, List<MediumPreview>>> {
        // take(1) uses only the current post detail. A missing post, or one with no such media, is
        // filtered out, so the source completes without emitting.
        return postsShowService.postDetailObservable.take(1)
            .map(ThumbnailMediaMapper)
            .filter(PostMediaNonEmpty)
            .map(PreviewWithMediaPairer(preview))
    }
}
