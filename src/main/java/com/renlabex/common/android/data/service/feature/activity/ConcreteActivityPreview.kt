package com.renlabex.common.android.data.service.feature.activity

import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.data.service.media.EmptyMediumPreview
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.getConcreteMediumPreview
import com.renlabex.common.android.data.service.notification.decode.PushNotification
import notification.data.Notification
import java.util.Date

class ConcreteActivityPreview(
    override val activityDescriptor: ActivityDescriptor,
    override val title: String?,
    override val message: String?,
    override val medium: MediumPreview?,
    override val notifiedAt: Date,
    override val type: ActivityType,
    override val action: ActivityAction
) :
    ActivityPreview {
    /**
     * Push payloads carry no timestamp or media here, so the time is taken when the object is
     * built, media is left empty, a missing id becomes "unknown", and missing title and subtitle
     * become empty strings.
     */
    constructor(pushNotification: PushNotification) : this(
        activityDescriptor = ActivityDescriptor(pushNotification.notification.id ?: "unknown"),
        title = pushNotification.notification.title ?: "",
        message = pushNotification.notification.subtitle ?: "",
        medium = EmptyMediumPreview,
        notifiedAt = Date(),
        type = getActivityType(pushNotification.notification),
        action = getActivityAction(pushNotification.notification)
    )

    /**
     * Keeps nulls from the notification for title, message and medium, and uses the notification's
     * own creation time.
     */
    constructor(notification: Notification) : this(
        activityDescriptor = ActivityDescriptor(notification.id),
        title = notification.title,
        message = notification.message,
        medium = notification.profile_medium?.getConcreteMediumPreview(),
        notifiedAt = notification.created_at,
        type = getActivityType(notification),
        action = getActivityAction(notification)
    )

    /**
     * Same mapping as the other notification constructor, but reads values through the entity's
     * accessor methods instead of properties.
     */
    constructor(notification: com.renlabex.common.android.model.entity.Notification) : this(
        activityDescriptor = ActivityDescriptor(notification.id()),
        title = notification.title(),
        message = notification.message(),
        medium = notification.profileMedium()?.getConcreteMediumPreview(),
        notifiedAt = notification.createdAt(),
        type = getActivityType(notification),
        action = getActivityAction(notification)
    )

    /**
     * Written out by hand because this is a plain class, not a data class, so it has no generated
     * toString.
     */
    override fun toString(): String =
        "ConcreteActivityPreview(activityDescriptor=$activityDescriptor, title=$title, message=$message, " +
            "medium=$medium, notifiedAt=$notifiedAt, type=$type, action=$action)"
}
