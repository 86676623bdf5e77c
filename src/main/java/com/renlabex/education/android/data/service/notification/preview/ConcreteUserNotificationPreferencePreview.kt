package com.renlabex.education.android.data.service.notification.preview

import com.renlabex.common.android.model.entity.BooleanPreference
import com.renlabex.common.android.model.entity.SingleSelectPreference
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible
import com.renlabex.education.android.data.service.notification.preview.element.ConcreteNotificationBooleanPreference
import com.renlabex.education.android.data.service.notification.preview.element.ConcreteNotificationSingleSelectPreference
import notification.data.NotificationPreference

// Collects the various representations of the same preference data in one place
internal class ConcreteUserNotificationPreferencePreview private constructor(
    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor,
    private val notificationPreference: NotificationPreference,
    val preview: UserNotificationPreferencePreview,
    // ^ These could be implied by `preview`; only the one matching the preference type is non-null.
    val booleanEntity: BooleanPreference?,
    val singleSelectEntity: SingleSelectPreference?,
) : UserNotificationPreferenceDescriptorConvertible {

    val context get() = notificationPreference.context

    companion object {

        /**
         * Returns null for an unknown type or a "boolean" or "single_select" preference with no
         * matching payload, so callers must filter nulls.
         */
        fun from(notificationPreference: NotificationPreference): ConcreteUserNotificationPreferencePreview? {
            val descriptor = UserNotificationPreferenceDescriptor(notificationPreference.id)
            // Each branch builds a Triple of boolean entity, single-select entity and preview,
            // with exactly one entity non-null.
            val (booleanEntity, singleSelectEntity, preview) = when (notificationPreference.type) {
                "boolean" -> {
                    // The early return guarantees the later non-null assertion on boolean cannot
                    // throw.
                    if (notificationPreference.boolean == null) return null
                    val boolean = notificationPreference.boolean
                    Triple(
                        boolean,
                        null,
                        UserNotificationPreferencePreview.Boolean(
                            ConcreteNotificationBooleanPreference(
                                descriptor, boolean!!,
                            ),
                        ),
                    )
                }

                "single_select" -> {
                    // As in the boolean branch, the early return guarantees the later non-null
                    // assertion on single_select cannot throw.
                    if (notificationPreference.single_select == null) return null
                    val singleSelect = notificationPreference.single_select
                    Triple(
                        null,
                        singleSelect,
                        UserNotificationPreferencePreview.SingleSelect(
                            ConcreteNotificationSingleSelectPreference(
                                descriptor,
                                singleSelect!!,
                            ),
                        ),
                    )
                }

                else -> return null
            }
            // The original preference is kept so context can be read from it later.
            return ConcreteUserNotificationPreferencePreview(
                descriptor,
                notificationPreference,
                preview,
                booleanEntity,
                singleSelectEntity,
            )
        }

    }

}
