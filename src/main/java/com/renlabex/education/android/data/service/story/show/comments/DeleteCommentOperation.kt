/*
 * Rx Function that turns an Api into a stream that deletes one comment on the server and then
 * emits a single Unit, while the service's next-page activity indicator tracks the work.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.utility.extension.rx.trackActivity

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class DeleteCommentOperation(
    private val descriptor: StoryCommentDescriptor,
    private val service: StoriesShowCommentsServiceImpl,
) : Function<Api, ObservableSource<out Unit>> {

    override fun apply(api: Api): ObservableSource<out Unit> {
        // Unit is emitted through andThen only after the delete call completes; if the call fails,
        // the error reaches subscribers instead. The call is subscribed and observed on the
        // background scheduler.
        return api.stories
            .deleteCommentNew(descriptor.storyDescriptor.id, descriptor.id)
            .subscribeOn(service.backgroundScheduler)
            .observeOn(service.backgroundScheduler)
            .andThen(Observable.just(Unit))
            .trackActivity(service.nextPageWorkingActivityIndicator)
    }
}
