/*
 * For a tapped medium, reads the post detail once and emits that medium paired with the post's
 * thumbnail-eligible media, or nothing if there are none.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.media.MediumPreview

internal class PreviewMediaObservableMapper(
    private val postsShowService: ChannelPostsShowService
) : Function<MediumPreview, ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    /**
     * take(1) uses only the current detail, so the stream completes after one value rather than
     * following later updates.
     */
    override fun apply(preview: MediumPreview) =
        postsShowService.postDetailObservable
            .take(1)
            .map(PreviewThumbnailMediaMapper)
            .filter(NonEmptyMediaPredicate)
            .map(PreviewWithMediaMapper(preview))
}
