package com.renlabex.common.android.data.service

import java.util.concurrent.atomic.AtomicInteger

/**
 * [FeatureScopedService] that reference counts start and stop events.
 *
 * This doesn't just simply remove the ability to override the [FeatureScopedService]'s base [FeatureScopedService.start] and
 * [FeatureScopedService.stop] - it protects against an invalid [startCount].
 *
 * Beware, instances of these must be symmetrical in their requesting/releasing of "ownership".
 */
abstract class ReferenceCountedFeatureScopedService : FeatureScopedService() {

    private var startCount = AtomicInteger(0)

    /**
     * Tally requests to start. The first one to call starts.
     */
    final override fun start() {
        // Only the transition from zero to one starts the service; later calls just count.
        if (startCount.getAndIncrement() == 0) super.start()
    }

    /**
     * Parallel operation to [start], the final call to stop will stop.
     */
    final override fun stop() {
        val count = startCount.decrementAndGet()
        // An unmatched stop drops the count below zero and throws, leaving it negative so
        // following starts do not start the service.
        require(count >= 0) { "startCount invalid" }
        // Only the last matching stop actually stops the service.
        if (count == 0) super.stop()
    }
}
