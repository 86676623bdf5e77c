/*
 * Declares how a Firebase push message becomes an activity preview, paired with its decoded
 * payload, or null when decoding fails.
 */
package renlabex.data.service.notification.decode

import com.google.firebase.messaging.RemoteMessage

import kotlin.Pair

import renlabex.data.service.Service
import renlabex.data.service.feature.activity.ActivityPreview

interface NotificationDecodingService : Service {
    fun activityPreview(remoteMessage: RemoteMessage): Pair<ActivityPreview, PushNotificationPayload>?
}
