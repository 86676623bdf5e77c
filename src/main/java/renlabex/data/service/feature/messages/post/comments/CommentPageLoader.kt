/*
 * Fetches one comments page for the service's item and stores it, emitting Unit once saved. The
 * response updates hasNextPageRelay first, is then paired with the first Database, and is written
 * by SaveCommentsTransaction.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.api.util.Api
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.unwrap

/**
 * Internal function that converts a Api instance and the next page
 * token into a loaded comments page observable.
 */
internal class CommentPageLoader(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<Pair<Api, Optional<String>>, ObservableSource<Unit>> {

    override fun apply(pair: Pair<Api, Optional<String>>): ObservableSource<Unit> {
        val (api, nextPageToken) = pair
        // The second observeOn is needed because the Database emission may arrive on another
        // thread, so the save is moved back onto the background scheduler.
        val fetchObservable = api.channels.commentPage(
            service.itemDescriptor.channelId,
            service.itemDescriptor.id,
            nextPageToken.unwrap()
        )
            .subscribeOn(service.backgroundScheduler)
            .observeOn(service.backgroundScheduler)
            .doOnSuccess(HasNextPageUpdater(service))
            .flatMap(CommentsResponseWithDatabase(service = service))
            .observeOn(service.backgroundScheduler)
            .map(SaveCommentsTransaction(service = service))
            .toObservable()
        // Wraps the whole fetch-and-save with the service's next-page activity indicator and
        // next-page error relay.
        return fetchObservable
            .trackActivity(service.nextPageWorkingActivityIndicator)
            .catchDataErrorOptionalInto(service.nextPageErrorRelay)
    }
}
