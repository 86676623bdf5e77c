/*
 * Pairs each emitted Database with the comments response fixed at construction.
 * ResponseDatabaseMapper applies it so that the next step receives the database and the response
 * together.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryCommentsResponse
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal class DatabaseCommentsPairMapper(
        private val commentsResponse: StoryCommentsResponse
) : Function<Database, Pair<Database, StoryCommentsResponse>> {
    override fun apply(database: Database) = Pair(database, commentsResponse)
}
