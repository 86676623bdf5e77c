/*
 * Name and optional parameters that FirebaseTracker passes to FirebaseAnalytics.logEvent.
 */
package renlabex.data.analytics

import android.os.Bundle

interface FirebaseEvent {
    val eventName: String
    val eventParameters: Bundle?
}
