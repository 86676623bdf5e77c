/*
 * Predicate that passes only ON_START lifecycle events, for narrowing a lifecycle event stream
 * down to starts.
 */
package renlabex.data.service.feature.routines.eventindex

import androidx.lifecycle.Lifecycle
import io.reactivex.rxjava3.functions.Predicate

internal object IsStartEvent : Predicate<Lifecycle.Event> {
  override fun test(
    event: Lifecycle.Event
  ): Boolean = event == Lifecycle.Event.ON_START
}
