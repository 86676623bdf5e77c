/*
 * Maps a Screen to a Firebase event named "s_" followed by the screen's name in snake case, with
 * no parameters.
 */
package com.renlabex.common.android.data.analytics

import android.os.Bundle

import com.renlabex.common.android.utility.extension.camelToSnakeCase

internal data class FirebaseScreen(private val screen: Screen) : FirebaseEvent {
  override val eventName: String
    get() = buildString {
      append("s_")
      append(screen.name.camelToSnakeCase())
    }

  override val eventParameters: Bundle?
    get() = null
}
