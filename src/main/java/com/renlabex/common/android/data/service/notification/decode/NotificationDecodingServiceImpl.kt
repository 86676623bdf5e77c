/*
 * Reads the JSON string stored under the notification data key of a push message. Gson parses it
 * into a payload, which is wrapped in a ConcreteActivityPreview. Any failure along the way is
 * logged and yields null.
 */
package com.renlabex.common.android.data.service.notification.decode

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.activity.ActivityPreview
import com.renlabex.common.android.data.service.feature.activity.ConcreteActivityPreview
import kotlin.Pair
import timber.log.Timber

class NotificationDecodingServiceImpl(
    private val gson: Gson,
) : NotificationDecodingService {
    override fun activityPreview(remoteMessage: RemoteMessage): Pair<ActivityPreview, PushNotificationPayload>? =
        try {
            // A missing key throws here, so the catch below turns it into null.
            val notificationPayloadJson =
                requireNotNull(remoteMessage.data["notification"]) { "Unable to find key `notification` in push json" }
            // The !! turns a null parse result into an exception, so the same catch handles it.
            val notificationPayload = gson.fromJson(
                notificationPayloadJson,
                PushNotificationPayload::class.java,
            )!!

            val activityPreview = ConcreteActivityPreview(PushNotification(notificationPayload))
            activityPreview to notificationPayload
        } catch (t: Throwable) {
            // Catching Throwable also covers malformed JSON, so callers see only null on error.
            Timber.e(t, "Failed to decode activity preview from notification $remoteMessage")
            null
        }
}
