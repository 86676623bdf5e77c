package renlabex.data.analytics

/**
 * Tracks usage of the app via [Screen]s, [Event]s and [Action]s.
 * See [AnalyticsProxy] for usage.
 */
interface Tracker {
    fun track(action: Action)

    fun track(event: Event)

    fun track(screen: Screen)
}
