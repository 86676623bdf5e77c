/*
 * Wraps a decoded payload to give ConcreteActivityPreview its input.
 */
package renlabex.data.service.notification.decode

data class PushNotification(val notification: PushNotificationPayload)
