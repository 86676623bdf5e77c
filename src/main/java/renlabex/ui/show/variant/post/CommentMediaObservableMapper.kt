/*
 * For a comment and a tapped medium, emits at most one pair of that medium with the comment's
 * thumbnail-eligible media, chaining the sibling mappers into one stream.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

import kotlin.Pair

import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.media.MediumPreview

internal class CommentMediaObservableMapper(
    private val postsShowService: ChannelPostsShowService
) : Function<
        Pair<PostCommentDescriptor, MediumPreview>,
        ObservableSource<out Pair<MediumPreview, List<MediumPreview>>>> {

    /**
     * take(1) keeps only the first media list, so later updates are ignored; if that list has no
     * thumbnail media, the filter drops it and the stream completes without emitting.
     */
    override fun apply(pair: Pair<PostCommentDescriptor, MediumPreview>) =
        pair.let { (descriptor, preview) ->
            postsShowService.commentsService.commentObservable(descriptor)
                .switchMap(MediaObservableSwitchMapper)
                .take(1)
                .map(ThumbnailMediaFilterMapper)
                .filter(NonEmptyCommentMediaPredicate)
                .map(PreviewWithCommentMediaMapper(preview))
        }
}
