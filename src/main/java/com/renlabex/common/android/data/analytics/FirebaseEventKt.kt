/*
 * Extension properties that choose the FirebaseEvent wrapper for an Action, an Event or a Screen;
 * each read builds a new wrapper.
 */
package com.renlabex.common.android.data.analytics

internal val Action.firebaseEvent: FirebaseEvent
  get() = FirebaseAction(this)

internal val Event.firebaseEvent: FirebaseEvent
  get() = _FirebaseEvent(this)

internal val Screen.firebaseEvent: FirebaseEvent
  get() = FirebaseScreen(this)
