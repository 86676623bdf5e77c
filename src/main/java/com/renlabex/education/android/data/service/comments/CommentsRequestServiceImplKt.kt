/*
 * Posts a new comment or reaction to the server for one of four targets (a story, moment, note or
 * channel post) and then records the server's reply in the local database. The public entry checks
 * which CommentRequestType subtype it was called on and hands off to the private uploader for that
 * subtype. Each uploader builds a request body, calls the matching api.comments endpoint on the
 * given scheduler and then runs one database transaction. That transaction computes an insertion
 * index, saves the returned item, raises the parent's comment count and returns a
 * CommentRequestDescriptor that pairs the server id with the request type. The three track
 * functions map each subtype to an analytics action for create, retry and cancel.
 */
package com.renlabex.education.android.data.service.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.api.entity.MomentCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.NoteCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.PostCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.StoryCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.databaseStructures
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.feature.messages.showchannel.save
import com.renlabex.education.android.data.service.story.show.comments.databaseStructures
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * The request body is built as soon as this is called, but the database work sits in a map step,
 * so it runs only after the API Single emits a response. The caller must subscribe to the returned
 * Single for that to happen.
 */
fun CommentRequestType.uploadOnSubscribeSingle(
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    // This when is used as an expression with no else branch, so it compiles only while it covers
    // every subtype. A new subtype therefore needs a branch here and in each track function below.
    return when (this)  {
        is CommentRequestType.Story -> {
            uploadStoryCommentSingle(
                this.storyDescriptor,
                comment,
                uploadMediumIds,
                this.isChildReflection,
                api,
                database,
                scheduler
            )
        }
        is CommentRequestType.Moment -> {
            uploadMomentReactionSingle(
                this.momentDescriptor,
                comment,
                uploadMediumIds,
                api,
                database,
                scheduler
            )
        }
        is CommentRequestType.Note -> {
            uploadNoteCommentSingle(
                this.noteDescriptor,
                comment,
                uploadMediumIds,
                api,
                database,
                scheduler
            )
        }
        is CommentRequestType.Post -> {
            uploadPostCommentSingle(
                this.itemDescriptor,
                comment,
                uploadMediumIds,
                api,
                database,
                scheduler,
            )
        }
    }
}


/**
 * Handles the story target; its body follows the same steps as the moment and note uploaders
 * below.
 */
private fun CommentRequestType.uploadStoryCommentSingle(
    storyDescriptor: StoryDescriptor,
    comment: String?,
    uploadMediumIds: List<String>,
    isChildReflection: Boolean,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val body = StoryCommentCreateRequestBody(
        text = comment,
        uploadMediumIds = uploadMediumIds
    )

    // Both subscribeOn and observeOn use the same scheduler. This means the transaction inside map
    // runs on that scheduler rather than on whatever thread the API result arrives on.
    return api.comments.createStory(storyDescriptor.id, body)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // Place the new comment before every stored one
                val security = database.storyCommentQueries
                    .minInsertionIndex { it ?: 0L }
                    .executeAsOne()
                    .dec()

                // Worked example of the index computed above: if the smallest stored index is 5,
                // the new row gets 4. If the table has no rows, the query yields null, the lambda
                // maps it to 0, and the new row gets -1. The minimum query takes no story id, so
                // it spans every story's comments.
                response.comment
                    .databaseStructures(security)
                    .save(database)

                // This runs in the same transaction as the save, so the stored row and the count
                // change together. If either step throws, the transaction is rolled back and the
                // error reaches the subscriber through the Single.
                database.storyCommentQueries
                    .incrementCommentCount(storyDescriptor.id)

                // The labelled this refers to the CommentRequestType receiver, because a bare this
                // inside the transaction lambda would not refer to it.
                CommentRequestDescriptor(response.comment.id, this@uploadStoryCommentSingle)
            }
        }
}

/**
 * Moment uploads follow the story flow, but the server reply carries the new item as reaction
 * rather than comment.
 */
private fun CommentRequestType.uploadMomentReactionSingle(
    momentDescriptor: MomentDescriptor,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val body = MomentCommentCreateRequestBody(
        text = comment,
        uploadMediumIds = uploadMediumIds,
    )

    return api.comments.createMoment(momentDescriptor.id, body)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // Place the new reaction before every stored one
                val security = database.momentCommentQueries
                    .minInsertionIndex { it ?: 0L }
                    .executeAsOne()
                    .dec()

                // The index from momentCommentQueries is computed the same way as for stories,
                // giving min minus one, or -1 when the table is empty.
                response.reaction
                    .databaseStructures(security)
                    .save(database)

                database.momentCommentQueries
                    .incrementCommentCount(momentDescriptor.id)

                CommentRequestDescriptor(response.reaction.id, this@uploadMomentReactionSingle)
            }
        }
}

/**
 * Note uploads follow the story flow, using noteCommentQueries for both the index and the count.
 */
private fun CommentRequestType.uploadNoteCommentSingle(
    noteDescriptor: NoteDescriptor,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {

    val body = NoteCommentCreateRequestBody(
        text = comment,
        uploadMediumIds = uploadMediumIds
    )
    return api.comments.createNote(noteDescriptor.id, body)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // Place the new comment before every stored one
                val security: Long = database.noteCommentQueries
                    .minInsertionIndex { it ?: 0L }
                    .executeAsOne()
                    .dec()

                response.comment
                    .databaseStructures(security)
                    .save(database)

                database.noteCommentQueries
                    .incrementCommentCount(noteDescriptor.id)

                CommentRequestDescriptor(response.comment.id, this@uploadNoteCommentSingle)
            }
        }
}

/**
 * Post uploads differ from the other three in two ways. The endpoint needs both the channel id and
 * the item id, and saving needs the id of the locally stored post row.
 */
private fun CommentRequestType.uploadPostCommentSingle(
    itemDescriptor: ChannelItemDescriptor,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {

    val body = PostCommentCreateRequestBody(
        text = comment,
        uploadMediumIds = uploadMediumIds
    )
    return api.comments.createPost(itemDescriptor.channelId, itemDescriptor.id, body)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // Place the new comment before every stored one
                val security: Long = database.channelPostCommentQueries
                    .minInsertionIndex { it ?: 0L }
                    .executeAsOne()
                    .dec()

                // Looks up the local post row for this item. Its id is passed to save as postId.
                val post = database.channelPostQueries
                    .row(itemDescriptor.id)
                    .executeAsOneOrNull()
                val postId = post?.id
                // A missing row, or a row with a null id, takes the else branch and nothing is
                // written.
                if (postId != null) {
                    response.comment
                        .save(
                            database,
                            itemDescriptor.id,
                            itemDescriptor.channelId,
                            postId,
                            security
                        )

                    database.channelPostCommentQueries
                        .incrementCommentCount(itemDescriptor.id)

                    CommentRequestDescriptor(response.comment.id, this@uploadPostCommentSingle)

                } else {
                    // Throwing here aborts the transaction, so the comment is not saved and the
                    // count is not raised. The Single then fails with this error, even though the
                    // server has already accepted the comment.
                    throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                }
            }
        }
}

/**
 * Records that a comment was posted, choosing the analytics action by target type.
 */
internal fun CommentRequestType.trackCreate() = when (this) {
    is CommentRequestType.Moment -> track(Action.MomentShowPostedResponse)
    is CommentRequestType.Note -> track(Action.NoteShowPostedResponse)
    is CommentRequestType.Story -> track(Action.StoryShowPostedResponse)
    is CommentRequestType.Post -> track(Action.MessagesShowPostedResponse)

}

/**
 * Records a retried post, choosing the analytics action by target type. For Post, the action name
 * has no Show in it, unlike the other three.
 */
internal fun CommentRequestType.trackRetry() = when (this) {
    is CommentRequestType.Moment -> track(Action.MomentShowRetriedResponse)
    is CommentRequestType.Note -> track(Action.NoteShowRetriedResponse)
    is CommentRequestType.Story -> track(Action.StoryShowRetriedResponse)
    is CommentRequestType.Post -> track(Action.MessagesRetriedResponse)

}

/**
 * Records a cancelled post, choosing the analytics action by target type. This when must also
 * cover every subtype, for the same reason as the dispatch above.
 */
internal fun CommentRequestType.trackCancel() = when (this) {
    is CommentRequestType.Moment -> track(Action.MomentShowCancelledResponse)
    is CommentRequestType.Note -> track(Action.NoteShowCancelledResponse)
    is CommentRequestType.Story -> track(Action.StoryShowCancelledResponse)
    is CommentRequestType.Post -> track(Action.MessagesCancelledResponse)
}
