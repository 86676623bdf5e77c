/*
 * A Tracker that logs every screen, event and action to FirebaseAnalytics. Each one is wrapped as
 * a FirebaseEvent, its name is passed through getFirebaseSanitized, and its parameter bundle,
 * which may be null, is sent unchanged.
 */
package com.renlabex.common.android.data.analytics

import com.google.firebase.analytics.FirebaseAnalytics

internal class FirebaseTracker(private val analytics: FirebaseAnalytics) : Tracker {
  override fun track(screen: Screen) {
    trackInternal(screen.firebaseEvent)
  }

  override fun track(event: Event) {
    trackInternal(event.firebaseEvent)
  }

  override fun track(action: Action) {
    trackInternal(action.firebaseEvent)
  }

  private fun trackInternal(firebaseEvent: FirebaseEvent) =
    analytics.logEvent(firebaseEvent.eventName.getFirebaseSanitized(), firebaseEvent.eventParameters)
}
