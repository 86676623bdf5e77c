/*
 * Turns each view state into a stream of post destination points. The stream merges two sources:
 * the show type's own destination, emitted only when present, and a Comment point for each comment
 * state change that reports an error, an enqueued comment or an uploaded comment.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.feature.messages.post.comments.PostCommentStateChangeInfo
import renlabex.data.service.feature.messages.show.PostShowType
import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.compactMap
import renlabex.utility.extension.toOptional

/**
 * Holds the show type, whose destination is the fixed point, and the service whose comment state
 * changes supply further points.
 */
internal class DestinationPointsMapper(
    private val type: PostShowType,
    private val postsShowService: ChannelPostsShowService
) : Function<ViewState, ObservableSource<out Optional<PostShowDestinationPoint>>> {

    /**
     * The view state argument is never read, and each call builds a new merge of both sources. The
     * fixed destination goes through PresentDestinationFilter, so an empty Optional is dropped.
     * Error, Enqueued and Uploaded changes map to a Comment point for their descriptor, while
     * Retried or null changes give an empty Optional to compactMap.
     */
    override fun apply(it: ViewState): ObservableSource<Optional<PostShowDestinationPoint>> =
        Observable.merge(
            Observable.just(type.destination.toOptional())
                .filter(PresentDestinationFilter),
            postsShowService.commentsService
                .commentStateChangeInfoObservable
                .compactMap { stateChange ->
                    when (stateChange) {
                        is PostCommentStateChangeInfo.Error,
                        is PostCommentStateChangeInfo.Enqueued,
                        is PostCommentStateChangeInfo.Uploaded -> PostShowDestinationPoint
                            .Comment(stateChange.postCommentDescriptor)
                            .toOptional<PostShowDestinationPoint>()
                        is PostCommentStateChangeInfo.Retried, null -> Optional.empty()
                    }
                }
        )
}
