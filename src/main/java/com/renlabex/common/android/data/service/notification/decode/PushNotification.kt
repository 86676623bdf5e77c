/*
 * Holds one decoded payload, which the decoder wraps before building a preview.
 */
package com.renlabex.common.android.data.service.notification.decode

data class PushNotification(
    val notification: PushNotificationPayload,
)
