/*
 * Describes how the app builds, shows and clears local notifications. Builders turn an activity
 * preview or a direct reply result into a collection of Notifiable values. The show methods then
 * apply them. Notifiable variants describe building, clearing one id, clearing a group, delaying a
 * nested batch, or re-posting a notification. The clearNotifications overloads clear the group
 * named by an entity's id.
 */
package renlabex.data.service.notification

import android.app.Notification
import androidx.core.app.NotificationCompat
import renlabex.data.service.comments.CommentRequestPreview
import renlabex.data.service.feature.activity.ActivityPreview
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor

/**
 * Service to handle display of local notifications.
 */
interface NotificationHelper {

    /**
     * contentTextOverride is the push payload body from the messaging service, or null.
     */
    fun activityPreviewNotifiable(
        activityPreview: ActivityPreview,
        contentTextOverride: String?,
    ): Collection<Notifiable>

    /**
     * Takes a Result, so the failure of a reply can also be turned into notifications.
     */
    fun directReplyNotifiable(
        result: Result<CommentRequestPreview>,
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
    ): Collection<Notifiable>

    fun showMultipleNotifiable(notifiable: Collection<Notifiable>)

    fun showSingleNotifiable(notifiable: Notifiable)

    /**
     * clearMessageGroup is passed through unchanged; every clearNotifications overload below
     * passes true.
     */
    fun clearGroup(
        groupId: String,
        clearMessageGroup: Boolean,
    )

    fun clearOther()

    /**
     * Every overload uses the entity's id as the group id, so ids from different entity types
     * share one group namespace.
     */
    fun clearNotifications(storyDescriptor: StoryDescriptor) {
        clearGroup(
            storyDescriptor.id,
            true,
        )
    }

    fun clearNotifications(noteDescriptor: NoteDescriptor) {
        clearGroup(
            noteDescriptor.id,
            true,
        )
    }

    fun clearNotifications(momentDescriptor: MomentDescriptor) {
        clearGroup(
            momentDescriptor.id,
            true,
        )
    }

    fun clearNotifications(channelItemDescriptor: ChannelItemDescriptor) {
        clearGroup(
            channelItemDescriptor.id,
            true,
        )
    }

    fun clearNotifications(lorbeTraDescriptor: LorbeTraDescriptor) {
        clearGroup(
            lorbeTraDescriptor.id,
            true,
        )
    }

    /**
     * A closed set of notification actions that the show methods consume.
     */
    sealed class Notifiable {
        class Builder(val id: Int, val builder: NotificationCompat.Builder) : Notifiable()
        class Clear(val notificationId: Int) : Notifiable()
        class ClearGroup(val groupId: String, val clearMessageGroup: Boolean) : Notifiable()
        /**
         * Wraps a nested collection, so a delayed batch may itself contain further delays.
         */
        class DelayedNotifiable(
            val delayMs: Long,
            val notifiable: Collection<Notifiable>,
        ) : Notifiable()

        /**
         * Carries an already built Notification under an id, unlike Builder, which carries a
         * NotificationCompat.Builder.
         */
        class Renotify(val id: Int, val notification: Notification) : Notifiable()
    }
}
