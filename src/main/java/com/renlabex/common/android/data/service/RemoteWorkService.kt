package com.renlabex.common.android.data.service

import java.util.Date
import org.joda.time.DateTime

/**
 * An interface that implements the methods required for working with remote content.
 * Indicates whether or not a [WorkService] downloads content from a remote source.
 */
interface RemoteWorkService : WorkService {
    /**
     * The date data was last retrieved from the remote source.
     */
    val timeOfLastRefresh: Date

    /**
     * How long (in seconds) a resource remains fresh.
     * After this period, any subsequent requests for work will require a refresh.
     */
    val contentTTL: Long get() = 3 * 60

    /**
     * Refreshes the data in the service only if the cached data is stale.
     */
    fun refreshIfStale() =
        DateTime.now()
            .minusSeconds(contentTTL.toInt())
            .toDate()
            .time
            .let { timeOfLastRefresh.time <= it }
            .let { if (it) { refresh() } }
}
