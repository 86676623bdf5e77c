/*
 * Builds the stream that fetches one more page of a story's comments and stores it. The request
 * runs on the service's background scheduler, passes the response to NextPageSuccessConsumer, and
 * is flattened by NextPageCommentsFlattener into database and response pairs; each page is then
 * saved in one transaction. Work is tracked by the next-page activity indicator, and data errors
 * go to the next-page error relay.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.trackActivity

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class NextPageCommentsMapper(
    private val service: StoriesShowCommentsServiceImpl,
    private val nextPageToken: String
) : Function<Api, ObservableSource<*>> {

    override fun apply(api: Api): ObservableSource<*> {
        val rawObservable = api.stories
            .commentsPageNew(service.storyDescriptor.id, nextPageToken)
            .subscribeOn(service.backgroundScheduler)
            .observeOn(service.backgroundScheduler)
            .doOnSuccess(NextPageSuccessConsumer(service))
            .flatMapObservable(NextPageCommentsFlattener(service))
            .observeOn(service.backgroundScheduler)
            .map { (database, commentsResponse) ->
                database.transaction(false) {
                    // Appends the fetched page after the highest stored insertion index.
                    val baseInsertionIndex = database.storyCommentQueries
                        .maxInsertionIndex { it ?: 0L }.executeAsOne() + 1
                    // With a stored maximum of 7 and three comments, these get indices 8, 9 and
                    // 10; an empty table starts at 1.
                    commentsResponse.comments.forEachIndexed { index, comment ->
                        val insertionIndex = baseInsertionIndex + index
                        comment.databaseStructures(insertionIndex).save(database)
                    }
                }
            }

        return rawObservable
            .trackActivity(service.nextPageWorkingActivityIndicator)
            .catchDataErrorOptionalInto(service.nextPageErrorRelay)
    }
}
