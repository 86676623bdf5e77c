package renlabex.data.service.feature.activity

import java.util.Date
import notification.data.Notification
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.data.service.media.EmptyMediumPreview
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.concreteMediumPreview
import renlabex.data.service.notification.decode.PushNotification

/**
 * One preview shape shared by stored notifications, API entities and push payloads.
 */
class ConcreteActivityPreview(
        override val activityDescriptor: ActivityDescriptor,
        override val title: String?,
        override val message: String?,
        override val medium: MediumPreview?,
        override val notifiedAt: Date,
        override val type: ActivityType,
        override val action: ActivityAction) : ActivityPreview {
    
    /**
     * The profile medium is optional; a null yields a null medium rather than an empty preview.
     */
    constructor(notification: Notification) : this(
            ActivityDescriptor(notification.id),
            notification.title,
            notification.message,
            notification.profile_medium?.concreteMediumPreview,
            notification.created_at,
            notification.getActivityType(),
            notification.getActivityAction())
    
    /**
     * The API entity has nullable id and creation time; both are required here, so a response
     * missing either throws NullPointerException.
     */
    constructor(notification: renlabex.data.api.model.entity.Notification) : this(
            ActivityDescriptor(notification.id!!),
            notification.title,
            notification.message,
            notification.profileMedium?.concreteMediumPreview,
            notification.createdAt!!,
            notification.getActivityType(),
            notification.getActivityAction())
    
    /**
     * Built from a push payload alone, so missing id, title and subtitle fall back to "unknown"
     * and empty text. The media is left empty and the time is the moment of receipt, not the
     * server's creation time.
     */
    constructor(pushNotification: PushNotification) : this(
            ActivityDescriptor(pushNotification.notification.id ?: "unknown"),
            pushNotification.notification.title ?: "",
            pushNotification.notification.subtitle ?: "",
            EmptyMediumPreview,
            Date(),
            pushNotification.notification.getActivityType(),
            pushNotification.notification.getActivityAction())

    /**
     * Written out by hand since this is not a data class; it lists every property in declaration
     * order.
     */
    override fun toString(): String =
            "ConcreteActivityPreview(activityDescriptor=$activityDescriptor, title=$title, message=$message, " +
                    "medium=$medium, notifiedAt=$notifiedAt, type=$type, action=$action)"
}
