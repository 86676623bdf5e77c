/*
 * Contract for turning activity previews and direct-reply results into collections of Notifiable
 * instructions, then carrying them out. Callers first build a collection and then pass it to
 * showMultipleNotifiable, or pass one to showSingleNotifiable. EducationFirebaseMessagingService
 * follows this order for decoded previews.
 */
package com.renlabex.education.android.data.service.notification

import android.app.Notification
import androidx.core.app.NotificationCompat
import com.renlabex.common.android.data.service.feature.activity.ActivityPreview
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

interface NotificationHelper {
    fun clearOther()
    /**
     * contentTextOverride is nullable; the messaging service passes the decoded payload's body
     * here.
     */
    fun activityPreviewNotifiable(activityPreview: ActivityPreview, contentTextOverride: String?): Collection<Notifiable>
    fun directReplyNotifiable(
        result: Any?,
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
    ): Collection<Notifiable>
    fun showSingleNotifiable(notifiable: Notifiable)
    fun showMultipleNotifiable(notifiable: Collection<Notifiable>)
    fun clearGroup(
        groupId: String,
        clearMessageGroup: Boolean,
    )

    /**
     * Instructions for the show methods. Builder carries an id with an unbuilt
     * NotificationCompat.Builder, Renotify an id with an already built Notification, and Clear
     * only an id. ClearGroup carries the same arguments as clearGroup.
     */
    sealed class Notifiable {
        class Builder(
            val id: Int,
            val builder: NotificationCompat.Builder,
        ) : Notifiable()

        class Renotify(
            val id: Int,
            val notification: Notification,
        ) : Notifiable()

        class Clear(
            val notificationId: Int,
        ) : Notifiable()
        class ClearGroup(val groupId: String, val clearMessageGroup: Boolean) : Notifiable()
        // Wraps a whole collection with a delay in milliseconds, so instructions can nest,
        // including further delayed batches.
        class DelayedNotifiable(val delayMs: Long, val notifiable: Collection<Notifiable>) :
            Notifiable()
    }

    /**
     * These five overloads differ only in descriptor type. Each passes the descriptor's id as the
     * group id, with clearMessageGroup set to true.
     */
    fun clearNotifications(storyDescriptor: StoryDescriptor) {
        clearGroup(storyDescriptor.id, true)
    }

    fun clearNotifications(noteDescriptor: NoteDescriptor) {
        clearGroup(noteDescriptor.id, true)
    }

    fun clearNotifications(momentDescriptor: MomentDescriptor) {
        clearGroup(momentDescriptor.id, true)
    }

    fun clearNotifications(channelItemDescriptor: ChannelItemDescriptor) {
        clearGroup(channelItemDescriptor.id, true)
    }

    fun clearNotifications(lorbeTraDescriptor: LorbeTraDescriptor) {
        clearGroup(lorbeTraDescriptor.id, true)
    }
}
