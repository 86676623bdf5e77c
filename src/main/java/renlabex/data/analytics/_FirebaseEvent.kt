/*
 * Adapts an event for Firebase as "e_" plus its class's simple name run through camelToSnakeCase,
 * attaching the user ID for login and logout.
 */
package renlabex.data.analytics

import android.os.Bundle
import renlabex.utility.extension.camelToSnakeCase

internal data class _FirebaseEvent(private val event: Event) : FirebaseEvent {
    override val eventName: String
        get() = "e_${event.javaClass.simpleName.camelToSnakeCase()}"

    /**
     * LoginUnsuccessful falls to else and logs no parameters; user IDs longer than 36 characters
     * are truncated.
     */
    override val eventParameters: Bundle?
        get() = when (event) {
            is Event.UserDidLogin -> {
                Bundle().apply {
                    putString("user_id", event.userId.firebaseSanitized)
                }
            }
            is Event.UserDidLogout -> {
                Bundle().apply {
                    putString("user_id", event.userId.firebaseSanitized)
                }
            }
            else -> null
        }
}
