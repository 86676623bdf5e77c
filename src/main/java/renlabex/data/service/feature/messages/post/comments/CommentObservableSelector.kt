/*
 * Chooses the stream for one comment. If the current service values hold a preview for this
 * descriptor, that stored preview is used; otherwise the pending-comment stream given at
 * construction is used. Because it is a function that returns an ObservableSource, it fits flatMap
 * or switchMap over emissions of service values.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.comments.CommentPreview
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor

internal class CommentObservableSelector(
    private val descriptor: PostCommentDescriptor,
    private val pendingCommentObservable: Observable<PendingChannelPostCommentPreview>) :
        Function<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>,
        ObservableSource<out CommentPreview>> {

    override fun apply(serviceValues: ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>):
            ObservableSource<out CommentPreview> {
        // On a hit, emit that single preview and complete. On a miss, such as a comment not yet in
        // the map, fall back to pendingCommentObservable, so later items come from the pending
        // request.
        return serviceValues.map[descriptor]?.let { Observable.just(it) } ?: pendingCommentObservable
    }
}
