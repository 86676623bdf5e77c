package renlabex.data.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Provides a Firebase-based implementation of [Tracker], that forwards all data to the given [FirebaseAnalytics].
 * [FirebaseAnalytics] requires all properties conform to [String.firebaseSanitized].
 */
class FirebaseTracker(
    private val analytics: FirebaseAnalytics
) : Tracker {

    // --------------------------- Analytics: Tracker ---------------------------

    override fun track(screen: Screen) {
        trackInternal(screen.firebaseEvent)
    }

    override fun track(event: Event) {
        trackInternal(event.firebaseEvent)
    }

    override fun track(action: Action) {
        trackInternal(action.firebaseEvent)
    }

    // --------------------------- Analytics: Firebase ---------------------------

    private fun trackInternal(firebaseEvent: FirebaseEvent) {
        // Only the name is sanitized here; parameter values are sanitized where each Bundle is
        // built.
        analytics.logEvent(firebaseEvent.eventName.firebaseSanitized, firebaseEvent.eventParameters)
    }

}
