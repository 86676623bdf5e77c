/*
 * Attaches the first Database emitted by the service's databaseObservable to a comments response,
 * producing the Database and response pair that CommentsPersister takes as input.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelPostCommentsResponse
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class DatabaseSingleForResponse(
    private val service: ChannelPostsShowCommentsServiceImpl
) : Function<ChannelPostCommentsResponse, SingleSource<Pair<Database, ChannelPostCommentsResponse>>> {
    /**
     * Only the first database is paired; if databaseObservable completes without emitting, the
     * Single fails with NoSuchElementException.
     */
    override fun apply(commentsResponse: ChannelPostCommentsResponse): SingleSource<Pair<Database, ChannelPostCommentsResponse>> =
        service.databaseObservable
            .take(1)
            .map { it to commentsResponse }
            .singleOrError()
}
