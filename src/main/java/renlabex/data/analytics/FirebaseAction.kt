/*
 * Adapts an action for Firebase as "a_" plus its class's simple name run through camelToSnakeCase,
 * with a parameter bundle only for the two notification actions.
 */
package renlabex.data.analytics

import android.os.Bundle
import renlabex.utility.extension.camelToSnakeCase

internal data class FirebaseAction(private val action: Action) : FirebaseEvent {
    override val eventName: String
        get() = "a_${action.javaClass.simpleName.camelToSnakeCase()}"

    /**
     * Any other action yields null, so no parameters are logged; each type value is first cut to
     * 36 characters by firebaseSanitized.
     */
    override val eventParameters: Bundle?
        get() = when (action) {
            is Action.OpenNotification -> {
                Bundle().apply {
                    putString("notification_type", action.type.firebaseSanitized)
                }
            }
            is Action.NotificationDirectReply -> {
                Bundle().apply {
                    putString("comment_type", action.type.firebaseSanitized)
                }
            }
            else -> null
        }
}
