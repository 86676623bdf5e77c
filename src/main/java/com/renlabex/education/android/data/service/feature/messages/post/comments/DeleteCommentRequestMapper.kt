/*
 * Turns an Api into a stream that deletes one comment on the server and then emits one Unit,
 * keeping the service's next-page activity indicator busy while it runs.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.utility.extension.rx.trackActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteCommentRequestMapper(
    private val descriptor: PostCommentDescriptor,
    private val service: ChannelPostsShowCommentsServiceImpl,
) : Function<Api, ObservableSource<out Unit>> {
    override fun apply(api: Api): ObservableSource<out Unit> {
        val observable =
            api.channels2.deleteComment(descriptor.getChannelId(), descriptor.getItemId(), descriptor.getId())
                .subscribeOn(service.backgroundScheduler)
                .observeOn(service.backgroundScheduler)
                .andThen(Observable.just(Unit))
        return observable.trackActivity(service.nextPageWorkingActivityIndicator)
    }
}
