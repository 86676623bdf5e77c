/*
 * A closed set of analytics events; the login and logout events carry the user id.
 */
package com.renlabex.common.android.data.analytics

sealed class Event {
  data class UserDidLogin(val userId: String) : Event()
  data class UserDidLogout(val userId: String) : Event()
  object LoginUnsuccessful : Event()
}
