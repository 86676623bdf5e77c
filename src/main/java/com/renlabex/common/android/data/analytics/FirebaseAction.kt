/*
 * Turns an Action into a Firebase event. The name is "a_" followed by the action class's simple
 * name in snake case, so renaming the class changes the logged name. Only OpenNotification and
 * NotificationDirectReply get a one-entry parameter bundle; every other action sends null.
 */
package com.renlabex.common.android.data.analytics

import android.os.Bundle

import com.renlabex.common.android.utility.extension.camelToSnakeCase

internal data class FirebaseAction(private val action: Action) : FirebaseEvent {
  override val eventName: String
    get() = buildString {
      append("a_")
      append(action::class.java.simpleName.camelToSnakeCase())
    }

  override val eventParameters: Bundle?
    get() = when (action) {
      is Action.OpenNotification -> Bundle().apply {
        putString("notification_type", action.type.getFirebaseSanitized())
      }
      is Action.NotificationDirectReply -> Bundle().apply {
        putString("comment_type", action.type.getFirebaseSanitized())
      }
      else -> null
    }
}
