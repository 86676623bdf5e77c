/*
 * Events whose subclass simple names become their Firebase event names.
 */
package renlabex.data.analytics

sealed class Event {
    object LoginUnsuccessful : Event()

    data class UserDidLogin(val userId: String) : Event()

    data class UserDidLogout(val userId: String) : Event()
}
