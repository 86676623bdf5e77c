/*
 * Public entry points that forward each screen, event or action to every tracker added to
 * AnalyticsProxy.
 */
package com.renlabex.common.android.data.analytics

fun track(screen: Screen) {
  AnalyticsProxy._track(screen)
}

fun track(event: Event) {
  AnalyticsProxy._track(event)
}

fun track(action: Action) {
  AnalyticsProxy._track(action)
}
