/*
 * Rx Consumer that takes the session's Database and deletes one stored comment by running
 * DeleteCommentTransaction.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor

import io.reactivex.rxjava3.functions.Consumer

internal class DeleteCommentConsumer(
    private val descriptor: StoryCommentDescriptor,
    private val service: StoriesShowCommentsServiceImpl,
) : Consumer<Database> {

    override fun accept(database: Database) {
        // The delete runs inside database.transaction, so it commits as a single unit.
        database.transaction(
            body = DeleteCommentTransaction(database, descriptor, service),
        )
    }
}
