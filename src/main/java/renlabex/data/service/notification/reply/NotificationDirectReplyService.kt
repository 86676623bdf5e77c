/*
 * Contract for a daemon that lets users reply to activity notifications in place. It builds a
 * reply action only when the activity can be replied to, and it handles the intent delivered when
 * a reply is sent.
 */
package renlabex.data.service.notification.reply

import android.content.Intent

import androidx.core.app.NotificationCompat

import io.reactivex.rxjava3.core.Single

import java.util.Optional

import renlabex.data.service.Daemon
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.feature.activity.entity.ActivityDescriptor

interface NotificationDirectReplyService : Daemon {
    /**
     * The Optional is empty when no reply action is offered for this activity.
     */
    fun buildReplyActionIfCanReplyTo(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType,
    ): Single<Optional<NotificationCompat.Action>>

    fun handleOnReceiveIntent(intent: Intent)
}
