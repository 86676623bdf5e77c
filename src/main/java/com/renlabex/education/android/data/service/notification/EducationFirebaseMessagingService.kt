/*
 * Receives Firebase Cloud Messaging callbacks. A new token goes straight to the registration
 * service, and each incoming message takes one of three paths. If the decoding service turns the
 * message into an activity preview, it becomes notifiables shown through NotificationHelper.
 * Failing that, a message with a notification block is rebuilt with the Firebase library's builder
 * and posted on the channel the registration service returns for ActivityType.Unknown. Anything
 * else is only logged. Hilt injects the three collaborator fields when the service is created.
 */
package com.renlabex.education.android.data.service.notification

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.CommonNotificationBuilder
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.notification.decode.NotificationDecodingService
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@Suppress("unused")
@AndroidEntryPoint
class EducationFirebaseMessagingService : Hilt_EducationFirebaseMessagingService() {
    @Inject lateinit var notificationRegistrationService: NotificationRegistrationService
    @Inject lateinit var notificationDecodingService: NotificationDecodingService
    @Inject lateinit var notificationHelper: NotificationHelper

    override fun onNewToken(token: String) {
        // Only the first six characters of the token reach the log.
        Timber.d("Received new token : ${token.take(6)}")
        notificationRegistrationService.register(token)
    }

    @SuppressLint("MissingPermission") override fun onMessageReceived(message: RemoteMessage) {
        // Messages with this sender id are dropped before any decoding happens.
        if (message.senderId == "YOUR_OLD_FCM_SENDER_ID") {
            Timber.d("Received message from old sender, ignoring")
            return
        }
        val activityPreviewBody = notificationDecodingService.activityPreview(message)
        Timber.d("decoded activity preview : $activityPreviewBody")

        if (activityPreviewBody !== null) {
            // The payload's body is handed on as contentTextOverride when the preview notifiables
            // are built.
            val (activityPreview, payload) = activityPreviewBody
            val notifiable = notificationHelper.activityPreviewNotifiable(activityPreview, payload.body)
            notificationHelper.showMultipleNotifiable(notifiable)
        } else if (message.notification != null) {
            Timber.d("Showing firebase notification, instead of it showing it")
            try {
                // Bundle.EMPTY stands in when the intent has no extras, so NotificationParams
                // never receives null.
                val notificationParams =
                    NotificationParams(message.toIntent().extras ?: Bundle.EMPTY)

                // The channel id comes from getOrCreateChannel(ActivityType.Unknown), so this path
                // posts on that channel whatever the message's type.
                val notificationInfo = CommonNotificationBuilder.createNotificationInfo(
                    this,
                    this,
                    notificationParams,
                    notificationRegistrationService.getOrCreateChannel(ActivityType.Unknown).id,
                    Bundle.EMPTY,
                )

                // The MissingPermission suppression on onMessageReceived relies on this check.
                // Without the grant, the notification built above is discarded.
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Timber.e("We do not have the post notifications permission. Exiting.")
                    return
                }

                // The tag and id come from notificationInfo. Posting again with the same pair
                // replaces the earlier notification, as NotificationManager does.
                NotificationManagerCompat.from(this).notify(
                    notificationInfo.tag,
                    notificationInfo.id,
                    notificationInfo.notificationBuilder.build(),
                )
            } catch (e: Throwable) {
                // Any failure while building or posting is logged and swallowed, so this callback
                // never throws.
                Timber.e(e, "Failed to show firebase notification")
            }
        } else {
            Timber.e("What is this remote message? ${message.toIntent().extras}")
        }
    }
}
