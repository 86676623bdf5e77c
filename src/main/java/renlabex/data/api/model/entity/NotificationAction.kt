/*
 * Defines the action strings a notification can carry and converts an API string into one of them.
 * BINARY retention keeps the annotation in compiled classes for lint but hides it from runtime
 * reflection.
 */
package renlabex.data.api.model.entity

import androidx.annotation.StringDef

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@StringDef(
    NotificationAction.UNKNOWN,
    NotificationAction.COMMENTED,
    NotificationAction.EDITED,
    NotificationAction.CREATED,
    NotificationAction.REMOVED,
    NotificationAction.SUBMITTED
)
annotation class NotificationAction {
    companion object {
        const val UNKNOWN = "unknown"
        const val COMMENTED = "commented"
        const val EDITED = "edited"
        const val SUBMITTED = "submitted"
        const val CREATED = "created"
        const val REMOVED = "removed"

        /**
         * Matching is exact. "edited" gives EDITED, while "Edited", an empty string or any new
         * action gives "unknown".
         */
        fun from(apiString: String): String {
            return when (apiString) {
                "commented" -> COMMENTED
                "edited" -> EDITED
                "submitted" -> SUBMITTED
                "created" -> CREATED
                "removed" -> REMOVED
                else -> UNKNOWN
            }
        }
    }
}
