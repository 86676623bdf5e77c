/*
 * Wraps a single Notification under the JSON key notification.
 */
package renlabex.data.api.entity

import renlabex.data.api.model.entity.Notification

data class NotificationResponse(val notification: Notification)
