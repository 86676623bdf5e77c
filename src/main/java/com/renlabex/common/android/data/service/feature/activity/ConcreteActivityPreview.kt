/*
 * Adapts three notification sources into ActivityPreview values: a decoded push notification, a
 * stored notification row and a notification entity. Each constructor copies display fields
 * directly and fills type and action through getActivityType and getActivityAction. The private
 * extension properties below build a typed ActivityType from a notification's type string and its
 * matching sub-payload. They also map that sub-payload's action string to an ActivityAction. An
 * unrecognised type, a missing sub-payload or an unmatched action string falls back to Unknown.
 */
package com.renlabex.common.android.data.service.feature.activity

import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.data.service.media.EmptyMediumPreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.notification.decode.PushNotification
import notification.data.Notification
import java.util.Date
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentCommentDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.notification.decode.PushNotificationPayload
import com.renlabex.common.android.model.entity.CommunityPostNotification
import com.renlabex.common.android.model.entity.ConversationNotification
import com.renlabex.common.android.model.entity.MomentNotification
import com.renlabex.common.android.model.entity.NoteNotification
import com.renlabex.common.android.model.entity.Notification
import com.renlabex.common.android.model.entity.LorbeTraNotification
import com.renlabex.common.android.model.entity.StoryNotification
import com.renlabex.common.android.utility.extension.camelToSnakeCase

/**
 * A plain class without an equals override, so two previews with equal fields still compare as
 * different objects.
 */
class ConcreteActivityPreview(
    override val activityDescriptor: ActivityDescriptor,
    override val title: String?,
    override val message: String?,
    override val medium: MediumPreview?,
    override val notifiedAt: Date,
    override val type: ActivityType,
    override val action: ActivityAction
) :
    ActivityPreview {
    /**
     * Push data may lack an id, title or subtitle. The id then falls back to a fixed placeholder
     * and the texts to empty strings. No medium is shown, and notifiedAt is the moment of
     * construction rather than a time taken from the payload.
     */
    constructor(pushNotification: PushNotification) : this(
        activityDescriptor = ActivityDescriptor(pushNotification.notification.id ?: "unknown"),
        title = pushNotification.notification.title ?: "",
        message = pushNotification.notification.subtitle ?: "",
        medium = EmptyMediumPreview,
        notifiedAt = Date(),
        type = getActivityType(pushNotification.notification),
        action = getActivityAction(pushNotification.notification)
    )

    /**
     * Matches the rows returned by the notification table query, whose fields use snake_case
     * names; medium is null when the row has no profile medium.
     */
    constructor(notification: Notification) : this(
        activityDescriptor = ActivityDescriptor(notification.id),
        title = notification.title,
        message = notification.message,
        medium = notification.profile_medium?.getConcreteMediumPreview(),
        notifiedAt = notification.created_at,
        type = getActivityType(notification),
        action = getActivityAction(notification)
    )

    /**
     * Same mapping as the row constructor, read through the entity's accessor methods.
     */
    constructor(notification: com.renlabex.common.android.model.entity.Notification) : this(
        activityDescriptor = ActivityDescriptor(notification.id()),
        title = notification.title(),
        message = notification.message(),
        medium = notification.profileMedium()?.getConcreteMediumPreview(),
        notifiedAt = notification.createdAt(),
        type = getActivityType(notification),
        action = getActivityAction(notification)
    )

    /**
     * Written out by hand because a plain class gets no generated toString listing its fields.
     */
    override fun toString(): String =
        "ConcreteActivityPreview(activityDescriptor=$activityDescriptor, title=$title, message=$message, " +
            "medium=$medium, notifiedAt=$notifiedAt, type=$type, action=$action)"
}

/**
 * Reached for the planning_cycle type string; the activity is keyed only by the item's id.
 */
private val LorbeTraNotification.activityType: ActivityType
    get() = ActivityType.LorbeTra(
        lorbeTra = LorbeTraDescriptor(
            id = lorbeTraId()
        )
    )

private val NoteNotification.activityType: ActivityType
    get() {
        val note = NoteDescriptor(
            id = noteId()
        )
        // A comment descriptor is added only when commentId is present, with the note's id as its
        // parent; without it the activity points at the note alone.
        val comment = commentId()?.let { id ->
            NoteCommentDescriptor(
                itemId = id,
                parentSurrogateId = noteId()
            )
        }
        return ActivityType.Note(
            noteDescriptor = note,
            commentDescriptor = comment
        )
    }

private val MomentNotification.activityType: ActivityType
    get() {
        val moment = MomentDescriptor(
            id = momentId()
        )
        // Here the comment comes from reactionId, with the moment's id as its parent.
        val comment = reactionId()?.let { id ->
            MomentCommentDescriptor(
                itemId = id,
                parentSurrogateId = momentId()
            )
        }
        return ActivityType.Moment(
            momentDescriptor = moment,
            commentDescriptor = comment
        )
    }

/**
 * Conversation and community post notifications build the same descriptors and differ only in the
 * ActivityType case they return.
 */
private val ConversationNotification.activityType: ActivityType
    get() {
        val channelItem = ChannelItemDescriptor(
            itemId = itemId(),
            channelId = channelId()
        )
        // parentId and channelId tie the comment to its post within the same channel.
        val comment = commentId()?.let { id ->
            PostCommentDescriptor(
                itemId = id,
                parentId = itemId(),
                channelId = channelId()
            )
        }
        return ActivityType.Conversation(
            postDescriptor = channelItem,
            commentDescriptor = comment
        )
    }

private val CommunityPostNotification.activityType: ActivityType
    get() {
        val channelItem = ChannelItemDescriptor(
            itemId = itemId(),
            channelId = channelId()
        )
        val comment = commentId()?.let { id ->
            PostCommentDescriptor(
                itemId = id,
                parentId = itemId(),
                channelId = channelId()
            )
        }
        return ActivityType.CommunityPost(
            postDescriptor = channelItem,
            commentDescriptor = comment
        )
    }

private val StoryNotification.activityType: ActivityType
    get() {
        val story = StoryDescriptor(
            id = storyId()
        )
        // The centre and the comment are each optional, and the comment's parent is the story
        // descriptor itself rather than a raw id.
        val centre = centreId()?.let { id ->
            CentreDescriptor(
                id = id
            )
        }
        val comment = commentId()?.let { id ->
            StoryCommentDescriptor(
                itemId = id,
                parentSurrogate = story
            )
        }
        return ActivityType.Story(
            story = story,
            centre = centre,
            comment = comment
        )
    }

/**
 * The type string selects which sub-payload to read, and planning_cycle reads the lorbeTra
 * payload. An unknown type, or a known type whose payload is null, yields Unknown: for example,
 * type "moment" with no moment payload gives ActivityType.Unknown.
 */
private val PushNotificationPayload.activityType: ActivityType
    get() = when (type) {
        "planning_cycle" -> lorbeTra?.activityType
        "moment" -> moment?.activityType
        "note" -> note?.activityType
        "story" -> story?.activityType
        "conversation" -> conversation?.activityType
        "community_post" -> communityPost?.activityType
        else -> null
    } ?: ActivityType.Unknown

/**
 * Same dispatch, read through the entity's accessor methods.
 */
private val Notification.activityType: ActivityType
    get() = when (type()) {
        "planning_cycle" -> lorbeTra()?.activityType
        "moment" -> moment()?.activityType
        "note" -> note()?.activityType
        "story" -> story()?.activityType
        "conversation" -> conversation()?.activityType
        "community_post" -> communityPost()?.activityType
        else -> null
    } ?: ActivityType.Unknown

/**
 * Same dispatch for stored rows, whose payload fields carry snake_case names such as
 * planning_cycle and community_post.
 */
private val notification.data.Notification.activityType: ActivityType
    get() = when (type) {
        "planning_cycle" -> planning_cycle?.activityType
        "moment" -> moment?.activityType
        "note" -> note?.activityType
        "story" -> story?.activityType
        "conversation" -> conversation?.activityType
        "community_post" -> community_post?.activityType
        else -> null
    } ?: ActivityType.Unknown


// -------------------------- ActivityAction helpers --------------------------//

private val Notification.activityAction: ActivityAction
    get() = when (type()) {
        "planning_cycle" -> lorbeTra()?.notificationAction()?.asActivityAction
        "moment" -> moment()?.notificationAction()?.asActivityAction
        "note" -> note()?.notificationAction()?.asActivityAction
        "story" -> story()?.notificationAction()?.asActivityAction
        "conversation" -> conversation()?.notificationAction()?.asActivityAction
        "community_post" -> communityPost()?.notificationAction()?.asActivityAction
        else -> null
    } ?: ActivityAction.Unknown

/**
 * Uses the same dispatch as the type lookup, then matches the payload's action string against
 * ActivityAction names. A null at any step, or a string that matches no name, gives Unknown.
 */
private val PushNotificationPayload.activityAction: ActivityAction
    get() = when (type) {
        "planning_cycle" -> lorbeTra?.notificationAction()?.asActivityAction
        "moment" -> moment?.notificationAction()?.asActivityAction
        "note" -> note?.notificationAction()?.asActivityAction
        "story" -> story?.notificationAction()?.asActivityAction
        "conversation" -> conversation?.notificationAction()?.asActivityAction
        "community_post" -> communityPost?.notificationAction()?.asActivityAction
        else -> null
    } ?: ActivityAction.Unknown

/**
 * Stored-row version of the same action lookup, over snake_case payload fields.
 */
private val notification.data.Notification.activityAction: ActivityAction
    get() = when (type) {
        "planning_cycle" -> planning_cycle?.notificationAction()?.asActivityAction
        "moment" -> moment?.notificationAction()?.asActivityAction
        "note" -> note?.notificationAction()?.asActivityAction
        "story" -> story?.notificationAction()?.asActivityAction
        "conversation" -> conversation?.notificationAction()?.asActivityAction
        "community_post" -> community_post?.notificationAction()?.asActivityAction
        else -> null
    } ?: ActivityAction.Unknown

// Matches the snake_case form of an ActivityAction name
private val String.asActivityAction: ActivityAction
    get() = ActivityAction.values().firstOrNull { action -> action.name.camelToSnakeCase() == this } ?: ActivityAction.Unknown
