package renlabex.data.service

import java.util.Date
import org.joda.time.DateTime

/**
 * A WorkService that can be asked to refresh its contents only if they are stale (i.e. more than
 * [contentTTL] seconds old).
 */
interface RemoteWorkService : WorkService {

  /**
   * The length of time (in seconds) that data may live before it is considered stale.
   * The default TTL is 180. Override this value if you want a custom TTL.
   */
  val contentTTL: Long get() = 3 * 60

  /**
   * Performs a refresh if the service's contents are stale. If they are not, nothing will happen.
   */
  fun refreshIfStale() {
    // With the default TTL of 180 seconds, data refreshed at 12:00:00 is stale from 12:03:00 on.
    val oldestValidTime = DateTime.now().minusSeconds(contentTTL.toInt()).toDate()

    // Equality counts as stale, so a TTL of zero always refreshes.
    if (timeOfLastRefresh.getTime() <= oldestValidTime.getTime()) {
      refresh()
    }
  }

  /** The moment in time when the contents of this work service were last refreshed. */
  val timeOfLastRefresh: Date
}
