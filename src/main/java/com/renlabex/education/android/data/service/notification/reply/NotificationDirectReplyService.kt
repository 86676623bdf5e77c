/*
 * Covers both halves of inline notification replies: building an optional reply action for an
 * activity, and consuming the broadcast that the action sends.
 */
package com.renlabex.education.android.data.service.notification.reply

import android.content.Intent
import androidx.core.app.NotificationCompat
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Single

interface NotificationDirectReplyService : Daemon {

    /**
     * Emits an empty Optional when replying is not possible, and otherwise the action to attach.
     */
    fun buildReplyActionIfCanReplyTo(
        activityDescriptor: ActivityDescriptor,
        activityType: ActivityType
    ): Single<Optional<NotificationCompat.Action>>

    fun handleOnReceiveIntent(intent: Intent)

}
