/*
 * Receives push messages and token refreshes for the app. A new token is handed to the
 * registration service. An incoming message is dropped if it comes from a fixed legacy sender id.
 * Otherwise it is decoded into an activity preview and shown through NotificationHelper. If it
 * cannot be decoded but carries a notification block, it is rebuilt with the Firebase builder and
 * posted directly. Anything else is only logged.
 */
package renlabex.data.service.notification

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.CommonNotificationBuilder
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.notification.decode.NotificationDecodingService
import renlabex.data.service.notification.registration.NotificationRegistrationService
import timber.log.Timber

@AndroidEntryPoint
class EducationFirebaseMessagingService : HiltFirebaseMessagingService() {
    @Inject
    lateinit var notificationDecodingService: NotificationDecodingService
    @Inject
    lateinit var notificationHelper: NotificationHelper
    @Inject
    lateinit var notificationRegistrationService: NotificationRegistrationService

    override fun onNewToken(token: String) {
        // Logs only the first six characters of the token.
        Timber.d("Received new token : ${token.take(6)}")
        notificationRegistrationService.register(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Exact string comparison with a fixed sender id; matching messages produce no
        // notification.
        if (message.senderId == "OLD_FCM_SENDER_ID") {
            Timber.d("Received message from old sender, ignoring")
            return
        }

        // A null result means the payload was not recognised as an activity and the notification
        // fallbacks below apply.
        val decodedActivityPreview = notificationDecodingService.activityPreview(message)
        Timber.d("decoded activity preview : $decodedActivityPreview")
        if (decodedActivityPreview != null) {
            val (activityPreview, pushNotificationPayload) = decodedActivityPreview
            // The payload body is passed as a text override for the notification.
            val notifiable = notificationHelper.activityPreviewNotifiable(
                activityPreview,
                pushNotificationPayload.body,
            )
            notificationHelper.showMultipleNotifiable(notifiable)
        } else if (message.notification != null) {
            // This branch is reached only when decoding failed and the message has its own
            // notification block.
            Timber.d("Showing firebase notification, instead of it showing it")
            try {
                // Builds the notification from the message's intent extras, or from an empty
                // Bundle if there are none, and posts it on the Unknown activity type's channel.
                val info = CommonNotificationBuilder.createNotificationInfo(
                    this,
                    this,
                    NotificationParams(message.toIntent().extras ?: Bundle.EMPTY),
                    notificationRegistrationService.getOrCreateChannel(ActivityType.Unknown).id,
                    Bundle.EMPTY,
                )
                // The info is already built, but nothing is posted when POST_NOTIFICATIONS is not
                // granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    Timber.e("We do not have the post notifications permission. Exiting.")
                    return
                }
                NotificationManagerCompat.from(this)
                    .notify(
                        info.tag,
                        info.id,
                        info.notificationBuilder.build(),
                    )
            } catch (e: Throwable) {
                // Any exception thrown while building or posting is logged and swallowed.
                Timber.e(e, "Failed to show firebase notification")
                // Don't crash failing to show a notification.
            }
        } else {
            Timber.e("What is this remote message? ${message.toIntent().extras}")
        }
    }
}
