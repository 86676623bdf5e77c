/*
 * Declares how a Firebase push message is turned into an activity preview paired with its decoded
 * payload.
 */
package com.renlabex.common.android.data.service.notification.decode

import com.google.firebase.messaging.RemoteMessage
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.activity.ActivityPreview
import kotlin.Pair

interface NotificationDecodingService : Service {
    /**
     * Returns the preview together with the payload it came from, or null.
     */
    fun activityPreview(remoteMessage: RemoteMessage): Pair<ActivityPreview, PushNotificationPayload>?
}
