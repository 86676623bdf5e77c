/*
 * Forwards each screen, event or action to every tracker registered through add, in registration
 * order; a tracker added twice receives each call twice.
 */
package renlabex.data.analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Provides access to a Singleton AnalyticsProxy instance.
 */
object AnalyticsProxy {
    private val trackers = CopyOnWriteArrayList<Tracker>()

    fun add(tracker: Tracker) {
        trackers.add(tracker)
    }

    fun _track(param: Screen) {
        trackers.forEach { it.track(param) }
    }

    fun _track(param: Event) {
        trackers.forEach { it.track(param) }
    }

    fun _track(param: Action) {
        trackers.forEach { it.track(param) }
    }
}
