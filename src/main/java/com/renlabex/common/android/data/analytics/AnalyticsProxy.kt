package com.renlabex.common.android.data.analytics

import java.util.concurrent.CopyOnWriteArrayList

/**
 * AnalyticsProxy is deliberately thread safe. Callsites to track analytics may occur anywhere,
 * so the trackers are held in a CopyOnWriteArrayList that may be iterated on one thread while
 * another adds to it. Any further thread management is left to the tracker implementations.
 */
internal object AnalyticsProxy {
  /**
   * Writes copy the backing array, which is cheap here since trackers are added rarely and read on
   * every tracked call. An iteration already in progress sees the list as it was when it started,
   * so a tracker added mid-call misses only that call. The same tracker added twice receives every
   * call twice.
   */
  private val trackers = CopyOnWriteArrayList<Tracker>()

  fun add(tracker: Tracker) {
    trackers.add(tracker)
  }

  /**
   * With no trackers registered, every _track call is a silent no-op. An exception thrown by one
   * tracker stops the remaining trackers for that call and propagates to the caller.
   */
  @AnalyticsPrivate
  fun _track(param: Screen) {
    trackers.forEach { it.track(param) }
  }

  @AnalyticsPrivate
  fun _track(param: Event) {
    trackers.forEach { it.track(param) }
  }

  @AnalyticsPrivate
  fun _track(param: Action) {
    trackers.forEach { it.track(param) }
  }
}
