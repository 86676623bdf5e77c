/*
 * Entry points that hand their argument to the matching AnalyticsProxy._track overload; the
 * extensions need JvmName because each would otherwise compile to the same static signature as the
 * track function above it.
 */
@file:JvmName("AnalyticsProxyKt")

package renlabex.data.analytics

fun track(screen: Screen) {
    AnalyticsProxy._track(screen)
}

fun track(event: Event) {
    AnalyticsProxy._track(event)
}

fun track(action: Action) {
    AnalyticsProxy._track(action)
}

@JvmName("trackScreen")
fun Screen.track() = track(this)

@JvmName("trackEvent")
fun Event.track() = track(this)

@JvmName("trackAction")
fun Action.track() = track(this)

/**
 * Tracks the screen being shown.
 */
fun screen(screen: Screen) = track(screen)
