/*
 * Decodes a Firebase push message: a JSON string is read from the data map, parsed by Gson into a
 * payload, and wrapped as a preview. Every failure is logged and turned into a null result.
 */
package renlabex.data.service.notification.decode

import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import kotlin.Pair

import renlabex.data.service.feature.activity.ActivityPreview
import renlabex.data.service.feature.activity.ConcreteActivityPreview

import timber.log.Timber

class NotificationDecodingServiceImpl(private val gson: Gson) : NotificationDecodingService {
    override fun activityPreview(remoteMessage: RemoteMessage): Pair<ActivityPreview, PushNotificationPayload>? {
        return try {
            // The payload lives as a JSON string under the "notification" data key; a missing key
            // throws here and the catch below turns that into null.
            val json = requireNotNull(remoteMessage.data["notification"]) {
                "Unable to find key `notification` in push json"
            }
            // Gson yields null for empty input, and the !! turns that into an exception that ends
            // in a null return.
            val payload = gson.fromJson(json, PushNotificationPayload::class.java)!!
            val activityPreview: ActivityPreview = ConcreteActivityPreview(PushNotification(payload))
            activityPreview to payload
        } catch (e: Throwable) {
            Timber.e(e, "Failed to decode activity preview from notification $remoteMessage")
            null
        }
    }
}
