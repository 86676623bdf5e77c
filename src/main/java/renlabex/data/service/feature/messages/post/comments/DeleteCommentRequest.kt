/*
 * Sends the delete-comment API call for one descriptor, using its channel id, item id and comment
 * id, and turns completion into one Unit emission. Subscription and downstream delivery both run
 * on the impl's background scheduler. The impl's next-page working activity indicator tracks the
 * call.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.api.util.Api
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.utility.extension.rx.trackActivity

internal class DeleteCommentRequest(
    private val descriptor: PostCommentDescriptor,
    private val impl: ChannelPostsShowCommentsServiceImpl) : Function<Api, ObservableSource<out Unit>> {

    override fun apply(api: Api): ObservableSource<out Unit> {
        return api.channels.deleteComment(descriptor.channelId, descriptor.itemId, descriptor.id)
                .subscribeOn(impl.backgroundScheduler)
                .observeOn(impl.backgroundScheduler)
                .andThen(Observable.just(Unit))
                .trackActivity(impl.nextPageWorkingActivityIndicator)
    }
}
