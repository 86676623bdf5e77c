/*
 * Fetches one page of a note's comments from the API, publishes the next page token, saves the
 * comments to the database on the background scheduler, and reports progress and errors through
 * the service's activity indicator and error relay.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.trackActivity
import io.reactivex.rxjava3.core.ObservableSource
import kotlin.Unit
import io.reactivex.rxjava3.functions.Function

internal class CommentPageFetcher(
    private val service: NotesShowCommentsServiceImpl,
    private val nextPageToken: String
) : Function<Api, ObservableSource<out Unit>> {
    override fun apply(api: Api): ObservableSource<out Unit> {
        // The token is published in doOnSuccess, before the database step runs, so the relay is
        // updated even if saving later fails.
        return api.notes.commentPage(service.noteDescriptor.id, nextPageToken)
            .subscribeOn(service.backgroundScheduler)
            .observeOn(service.backgroundScheduler)
            .doOnSuccess(NextPageTokenRelayConsumer(service))
            .flatMapObservable(FetchDatabasePairs(service))
            .observeOn(service.backgroundScheduler)
            .map(SaveCommentsPair)
            .trackActivity(service.nextPageWorkingActivityIndicator)
            .catchDataErrorOptionalInto(service.nextPageErrorRelay)
    }
}
