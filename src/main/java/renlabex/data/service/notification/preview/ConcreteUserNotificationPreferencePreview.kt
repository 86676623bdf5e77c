/*
 * Converts a raw NotificationPreference into a preview that pairs a typed read-only element with
 * the raw boolean or single-select entity it came from. The factory branches on the type string,
 * checks that the matching payload is present, and wraps it in the matching concrete element under
 * a descriptor built from the preference id. An unknown type or a missing payload yields null, so
 * callers must expect a preference to be skipped. On any built instance exactly one of the two
 * entity fields is non-null.
 */
package renlabex.data.service.notification.preview

import notification.data.NotificationPreference
import renlabex.data.api.model.entity.BooleanPreference
import renlabex.data.api.model.entity.SingleSelectPreference
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptorConvertible
import renlabex.data.service.notification.preview.element.ConcreteNotificationBooleanPreference
import renlabex.data.service.notification.preview.element.ConcreteNotificationSingleSelectPreference

/**
 * The constructor is private so only from() can build instances, which keeps the preview kind and
 * the non-null entity field in agreement.
 */
internal class ConcreteUserNotificationPreferencePreview private constructor(
    override val userNotificationPreferenceDescriptor: UserNotificationPreferenceDescriptor,

    private val notificationPreference: NotificationPreference,
    val preview: UserNotificationPreferencePreview,
    val booleanEntity: BooleanPreference?,
    val singleSelectEntity: SingleSelectPreference?
) : UserNotificationPreferenceDescriptorConvertible {

    /**
     * Read from the wrapped preference on every access rather than stored separately.
     */
    val context get() = notificationPreference.context

    companion object {
        /**
         * Example: type "boolean" with its boolean payload set gives a Boolean preview,
         * booleanEntity set and singleSelectEntity null; type "boolean" with no payload, or any
         * other type string, returns null.
         */
        fun from(notificationPreference: NotificationPreference): ConcreteUserNotificationPreferencePreview? {
            val descriptor = UserNotificationPreferenceDescriptor(notificationPreference.id)

            // These are declared without initializers, so Kotlin's definite-assignment check
            // forces each branch of the when below to assign all three or return.
            val preview: UserNotificationPreferencePreview
            val booleanEntity: BooleanPreference?
            val singleSelectEntity: SingleSelectPreference?

            when (notificationPreference.type) {
                "boolean" -> {
                    // This check is what keeps the later !! on the same property from throwing.
                    if (notificationPreference.boolean == null) {
                        return null
                    }

                    booleanEntity = notificationPreference.boolean
                    singleSelectEntity = null
                    preview = UserNotificationPreferencePreview.Boolean(
                        ConcreteNotificationBooleanPreference(
                            descriptor,
                            notificationPreference.boolean!!
                        )
                    )
                }

                "single_select" -> {
                    if (notificationPreference.single_select == null) {
                        return null
                    }

                    booleanEntity = null
                    singleSelectEntity = notificationPreference.single_select
                    preview = UserNotificationPreferencePreview.SingleSelect(
                        ConcreteNotificationSingleSelectPreference(
                            descriptor,
                            notificationPreference.single_select!!
                        )
                    )
                }

                else -> return null
            }

            // The same descriptor instance goes to both this object and the inner element, so both
            // report the same id.
            return ConcreteUserNotificationPreferencePreview(
                descriptor,
                notificationPreference,
                preview,
                booleanEntity,
                singleSelectEntity
            )
        }
    }
}
