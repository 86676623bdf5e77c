/*
 * Turns each comments response into a stream that pairs the response with a Database taken from
 * the service's databaseObservable.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryCommentsResponse
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class ResponseDatabaseMapper(
        private val service: StoriesShowCommentsServiceImpl
) : Function<StoryCommentsResponse, ObservableSource<out Pair<Database, StoryCommentsResponse>>> {
    /**
     * take(1) limits each response to at most one pair, and it lets the inner stream complete
     * instead of following later database emissions.
     */
    override fun apply(commentsResponse: StoryCommentsResponse) =
            service.databaseObservable.take(1).map(DatabaseCommentsPairMapper(commentsResponse))
}
