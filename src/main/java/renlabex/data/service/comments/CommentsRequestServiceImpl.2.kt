package renlabex.data.service.comments

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import renlabex.Database
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.api.entity.MomentCommentCreateRequestBody
import renlabex.data.api.entity.NoteCommentCreateRequestBody
import renlabex.data.api.entity.PostCommentCreateRequestBody
import renlabex.data.api.entity.StoryCommentCreateRequestBody
import renlabex.data.api.entity.databaseStructures
import renlabex.data.api.util.Api
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.showchannel.save
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.show.comments.databaseStructures

/**
 * Dispatches to the upload for each request type; every branch posts to the API, then writes the
 * returned comment locally and emits its id with the original request type.
 */
internal fun CommentRequestType.uploadOnSubscribeSingle(
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> = when (this) {
    is CommentRequestType.Story -> uploadStoryCommentSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        isChildReflection = isChildReflection,
        storyDescriptor = storyDescriptor,
        commentRequestType = this,
        api = api,
        database = database,
        scheduler = scheduler
    )
    is CommentRequestType.Moment -> uploadMomentReactionSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        momentDescriptor = momentDescriptor,
        commentRequestType = this,
        api = api,
        database = database,
        scheduler = scheduler
    )
    is CommentRequestType.Note -> uploadNoteCommentSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        noteDescriptor = noteDescriptor,
        commentRequestType = this,
        api = api,
        database = database,
        scheduler = scheduler
    )

    is CommentRequestType.Post -> uploadPostCommentSingle(
        comment = comment,
        uploadMediumIds = uploadMediumIds,
        commentRequestType = this,
        itemDescriptor = itemDescriptor,
        api = api,
        database = database,
        scheduler = scheduler
    )
}

private fun uploadStoryCommentSingle(
    storyDescriptor: StoryDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    isChildReflection: Boolean,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = StoryCommentCreateRequestBody(comment, uploadMediumIds)

    // The request body is built eagerly, but the network call runs on subscription, on the given
    // scheduler, and the local write follows on that same scheduler.
    return api.comments.createStory(storyDescriptor.id, reqBody)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // New comments are placed before every existing one
                val index = database.storyCommentQueries.minInsertionIndex().executeAsOne() - 1L
                val structures = response.comment.databaseStructures(index)
                structures.save(database)
                // The count is bumped in the same transaction as the insert, so a failed save
                // leaves the count unchanged.
                database.storyCommentQueries.incrementCommentCount(storyDescriptor.id)
                CommentRequestDescriptor(response.comment.id, commentRequestType)
            }
        }
}

private fun uploadMomentReactionSingle(
    momentDescriptor: MomentDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = MomentCommentCreateRequestBody(comment, uploadMediumIds)
    return api.comments.createMoment(momentDescriptor.id, reqBody)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // Same ordering rule as story comments: one below the current minimum puts the new
                // reaction first.
                val index = database.momentCommentQueries.minInsertionIndex().executeAsOne() - 1L

                val structures = response.reaction.databaseStructures(index)
                structures.save(database)

                // Runs inside the transaction so the reaction row and the moment's count change
                // together or not at all.
                database.momentCommentQueries.incrementCommentCount(momentDescriptor.id)

                CommentRequestDescriptor(response.reaction.id, commentRequestType)
            }
        }
}

private fun uploadNoteCommentSingle(
    noteDescriptor: NoteDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = NoteCommentCreateRequestBody(comment, uploadMediumIds)

    return api.comments.createNote(noteDescriptor.id, reqBody)
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // One below the current minimum index, so the new note comment sorts before all
                // stored ones.
                val index = database.noteCommentQueries.minInsertionIndex().executeAsOne() - 1L
                val structures = response.comment.databaseStructures(index)
                structures.save(database)
                database.noteCommentQueries.incrementCommentCount(noteDescriptor.id)
                CommentRequestDescriptor(response.comment.id, commentRequestType)
            }
        }
}

private fun uploadPostCommentSingle(
    itemDescriptor: ChannelItemDescriptor,
    commentRequestType: CommentRequestType,
    comment: String?,
    uploadMediumIds: List<String>,
    api: Api,
    database: Database,
    scheduler: Scheduler
): Single<CommentRequestDescriptor> {
    val reqBody = PostCommentCreateRequestBody(comment, uploadMediumIds)

    return api.comments.createPost(
        channelId = itemDescriptor.channelId,
        itemId = itemDescriptor.id,
        body = reqBody
    )
        .subscribeOn(scheduler)
        .observeOn(scheduler)
        .map { response ->
            database.transactionWithResult {
                // The index is read before the post lookup; if the post is gone the transaction
                // throws and nothing is written.
                val index = database.channelPostCommentQueries.minInsertionIndex().executeAsOne() - 1L

                // The post must still be stored locally to attach the comment to it
                database.channelPostQueries.row(item_id = itemDescriptor.id).executeAsOneOrNull()?.let { post ->
                    response.comment.save(
                        channelId = itemDescriptor.channelId,
                        database = database,
                        itemId = itemDescriptor.id,
                        postId = post.id ?: throw PersistenceError(error = LocalPersistenceError.ConcurrentAccess),
                        insertionIndex = index
                    )
                }
                    ?: throw PersistenceError(error = LocalPersistenceError.ConcurrentAccess)

                // Only reached after the comment was saved, so the count never increases for a
                // comment that was not stored.
                database.channelPostCommentQueries.incrementCommentCount(itemDescriptor.id)

                CommentRequestDescriptor(response.comment.id, commentRequestType)
            }
        }
}

/**
 * Records the analytics action for a posted comment; the when is exhaustive, so a new request type
 * must add its own action here.
 */
internal fun CommentRequestType.trackCreate() {
    when (this) {
        is CommentRequestType.Moment -> Action.MomentShowPostedResponse
        is CommentRequestType.Note -> Action.NoteShowPostedResponse
        is CommentRequestType.Story -> Action.StoryShowPostedResponse
        is CommentRequestType.Post -> Action.MessagesShowPostedResponse
    }.track()
}

/**
 * Records a retry of a comment request, one action per request type.
 */
internal fun CommentRequestType.trackRetry() {
    when (this) {
        is CommentRequestType.Moment -> Action.MomentShowRetriedResponse
        is CommentRequestType.Note -> Action.NoteShowRetriedResponse
        is CommentRequestType.Post -> Action.MessagesRetriedResponse
        is CommentRequestType.Story -> Action.StoryShowRetriedResponse
    }.track()
}

/**
 * Records a cancelled comment request, one action per request type.
 */
internal fun CommentRequestType.trackCancel() {
    when (this) {
        is CommentRequestType.Moment -> Action.MomentShowCancelledResponse
        is CommentRequestType.Note -> Action.NoteShowCancelledResponse
        is CommentRequestType.Post -> Action.MessagesCancelledResponse
        is CommentRequestType.Story -> Action.StoryShowCancelledResponse
    }.track()
}
