/*
 * Builds ActivityPreview values from three sources: stored database notifications, API
 * notification entities and decoded push notifications. Each secondary constructor maps its source
 * fields onto the primary one, and all three derive type and action by dispatching on the
 * notification's type string to the matching nested payload. The payload-specific getActivityType
 * helpers turn ids into descriptors, while the shared string matcher turns action strings into
 * ActivityAction values. An unrecognised type string, a missing payload or an unmatched action
 * falls back to Unknown.
 */
package renlabex.data.service.feature.activity

import java.util.Date
import notification.data.Notification
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.service.media.EmptyMediumPreview
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.notification.decode.PushNotification
import renlabex.data.api.model.entity.CommunityPostNotification
import renlabex.data.api.model.entity.ConversationNotification
import renlabex.data.api.model.entity.MomentNotification
import renlabex.data.api.model.entity.NoteNotification
import renlabex.data.api.model.entity.LorbeTraNotification
import renlabex.data.api.model.entity.StoryNotification
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentCommentDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteCommentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.notification.decode.PushNotificationPayload
import renlabex.utility.extension.camelToSnakeCase

/**
 * Plain holder of preview values; toString below prints every property.
 */
class ConcreteActivityPreview(
        override val activityDescriptor: ActivityDescriptor,
        override val title: String?,
        override val message: String?,
        override val medium: MediumPreview?,
        override val notifiedAt: Date,
        override val type: ActivityType,
        override val action: ActivityAction) : ActivityPreview {
    
    /**
     * Database row version: title, message, medium and timestamp come straight from the stored
     * snake_case columns with no fallbacks.
     */
    constructor(notification: Notification) : this(
            ActivityDescriptor(notification.id),
            notification.title,
            notification.message,
            notification.profile_medium?.concreteMediumPreview,
            notification.created_at,
            notification.getActivityType(),
            notification.getActivityAction())
    
    /**
     * API version: id and createdAt must be non-null, otherwise the !! throws a
     * NullPointerException during construction.
     */
    constructor(notification: renlabex.data.api.model.entity.Notification) : this(
            ActivityDescriptor(notification.id!!),
            notification.title,
            notification.message,
            notification.profileMedium?.concreteMediumPreview,
            notification.createdAt!!,
            notification.getActivityType(),
            notification.getActivityAction())
    
    /**
     * Push version: a missing id, title or subtitle falls back to "unknown" or an empty string,
     * the subtitle becomes the message, no medium is shown and notifiedAt is the moment of
     * construction.
     */
    constructor(pushNotification: PushNotification) : this(
            ActivityDescriptor(pushNotification.notification.id ?: "unknown"),
            pushNotification.notification.title ?: "",
            pushNotification.notification.subtitle ?: "",
            EmptyMediumPreview,
            Date(),
            pushNotification.notification.getActivityType(),
            pushNotification.notification.getActivityAction())

    /**
     * Lists every property explicitly, since the class is not a data class.
     */
    override fun toString(): String =
            "ConcreteActivityPreview(activityDescriptor=$activityDescriptor, title=$title, message=$message, " +
                    "medium=$medium, notifiedAt=$notifiedAt, type=$type, action=$action)"
}

/**
 * Example: type "story" with a story payload yields ActivityType.Story; type "story" with a null
 * payload, or any type string not listed, yields Unknown.
 */
internal fun Notification.getActivityType(): ActivityType = when (this.type) {
    "planning_cycle" ->
        this.planning_cycle?.getActivityType() ?: ActivityType.Unknown
    "moment" ->
        this.moment?.getActivityType() ?: ActivityType.Unknown
    "note" ->
        this.note?.getActivityType() ?: ActivityType.Unknown
    "story" ->
        this.story?.getActivityType() ?: ActivityType.Unknown
    "conversation" ->
        this.conversation?.getActivityType() ?: ActivityType.Unknown
    "community_post" ->
        this.community_post?.getActivityType() ?: ActivityType.Unknown
    else -> ActivityType.Unknown
}

/**
 * storyId is required and throws if null; centre and comment descriptors are attached only when
 * their ids are present, the comment tied to the same story.
 */
private fun StoryNotification.getActivityType(): ActivityType {
    val storyDescriptor = StoryDescriptor(storyId!!)
    val centreDescriptor = centreId?.let { CentreDescriptor(id = it) }
    val commentDescriptor = commentId?.let { StoryCommentDescriptor(it, storyDescriptor) }
    return ActivityType.Story(storyDescriptor, centreDescriptor, commentDescriptor)
}

/**
 * Action strings go through getAsActivityAction, so a payload whose action matches no enum name
 * also gives Unknown.
 */
internal fun Notification.getActivityAction(): ActivityAction = when (this.type) {
    "planning_cycle" ->
        this.planning_cycle?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "moment" ->
        this.moment?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "note" ->
        this.note?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "story" ->
        this.story?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "conversation" ->
        this.conversation?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "community_post" ->
        this.community_post?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    else -> ActivityAction.Unknown
}

private fun NoteNotification.getActivityType(): ActivityType {
    // noteId is required; the optional comment descriptor reuses the same note id.
    val noteDescriptor = NoteDescriptor(noteId!!)
    val commentDescriptor = commentId?.let {
        NoteCommentDescriptor(id = it, noteId = this.noteId)
    }
    return ActivityType.Note(noteDescriptor, commentDescriptor)
}

private fun ConversationNotification.getActivityType(): ActivityType {
    // Item and channel ids are both required; a comment id adds a PostCommentDescriptor on the
    // same item and channel.
    val conversationDescriptor = ChannelItemDescriptor(id = itemId!!, channelId = channelId!!)
    val commentDescriptor = commentId?.let {
        PostCommentDescriptor(id = it, itemId = this.itemId, channelId = this.channelId)
    }
    return ActivityType.Conversation(conversationDescriptor, commentDescriptor)
}

/**
 * Builds the same descriptor types as the conversation mapping but wraps them in the CommunityPost
 * variant.
 */
private fun CommunityPostNotification.getActivityType(): ActivityType {
    val postDescriptor = ChannelItemDescriptor(id = itemId!!, channelId = channelId!!)
    val commentDescriptor = commentId?.let {
        PostCommentDescriptor(id = it, itemId = this.itemId, channelId = this.channelId)
    }
    return ActivityType.CommunityPost(postDescriptor, commentDescriptor)
}

private fun MomentNotification.getActivityType(): ActivityType {
    val momentDescriptor = MomentDescriptor(momentId!!)
    // For moments the comment descriptor comes from reactionId, keyed to the same moment.
    val commentDescriptor = reactionId?.let {
        MomentCommentDescriptor(id = it, momentId = this.momentId)
    }
    return ActivityType.Moment(momentDescriptor, commentDescriptor)
}

/**
 * Carries only the id; lorbeTraId is required and throws if null.
 */
private fun LorbeTraNotification.getActivityType(): ActivityType =
    ActivityType.LorbeTra(LorbeTraDescriptor(lorbeTraId!!))

// Matches the snake_case action string against the camelCase enum names.
private fun String.getAsActivityAction(): ActivityAction =
    ActivityAction.values().find { it.name.camelToSnakeCase() == this } ?: ActivityAction.Unknown

/**
 * Same mapping as for the notification.data.Notification type, but over the API entity, whose
 * fields are camelCase (lorbeTra, communityPost). Keep the type strings and branches in step
 * with the other two getActivityType versions.
 */
internal fun renlabex.data.api.model.entity.Notification.getActivityType(): ActivityType = when (this.type) {
    "planning_cycle" ->
        this.lorbeTra?.getActivityType() ?: ActivityType.Unknown
    "moment" ->
        this.moment?.getActivityType() ?: ActivityType.Unknown
    "note" ->
        this.note?.getActivityType() ?: ActivityType.Unknown
    "story" ->
        this.story?.getActivityType() ?: ActivityType.Unknown
    "conversation" ->
        this.conversation?.getActivityType() ?: ActivityType.Unknown
    "community_post" ->
        this.communityPost?.getActivityType() ?: ActivityType.Unknown
    else -> ActivityType.Unknown
}

/**
 * Action counterpart of the API type mapping, with the same branches and the same Unknown
 * fallbacks.
 */
internal fun renlabex.data.api.model.entity.Notification.getActivityAction(): ActivityAction = when (this.type) {
    "planning_cycle" ->
        this.lorbeTra?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "moment" ->
        this.moment?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "note" ->
        this.note?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "story" ->
        this.story?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "conversation" ->
        this.conversation?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "community_post" ->
        this.communityPost?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    else -> ActivityAction.Unknown
}

/**
 * Push payload mapping with the same branches as the API entity version, reading its lorbeTra and
 * communityPost fields.
 */
internal fun PushNotificationPayload.getActivityType(): ActivityType = when (this.type) {
    "planning_cycle" ->
        this.lorbeTra?.getActivityType() ?: ActivityType.Unknown
    "moment" ->
        this.moment?.getActivityType() ?: ActivityType.Unknown
    "note" ->
        this.note?.getActivityType() ?: ActivityType.Unknown
    "story" ->
        this.story?.getActivityType() ?: ActivityType.Unknown
    "conversation" ->
        this.conversation?.getActivityType() ?: ActivityType.Unknown
    "community_post" ->
        this.communityPost?.getActivityType() ?: ActivityType.Unknown
    else -> ActivityType.Unknown
}

/**
 * Action mapping for push payloads; together with getActivityType it feeds the push constructor
 * above.
 */
internal fun PushNotificationPayload.getActivityAction(): ActivityAction = when (this.type) {
    "planning_cycle" ->
        this.lorbeTra?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "moment" ->
        this.moment?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "note" ->
        this.note?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "story" ->
        this.story?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "conversation" ->
        this.conversation?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    "community_post" ->
        this.communityPost?.notificationAction()?.getAsActivityAction() ?: ActivityAction.Unknown
    else -> ActivityAction.Unknown
}
