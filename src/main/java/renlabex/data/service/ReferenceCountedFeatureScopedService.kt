package renlabex.data.service

import java.util.concurrent.atomic.AtomicInteger

/**
 * [FeatureScopedService] that only really starts on the first call to [start]
 * and only really stops when the calls to [start] and [stop] balance out,
 * so that several components can use this service without stopping it prematurely.
 */
abstract class ReferenceCountedFeatureScopedService : FeatureScopedService() {

    private var startCount = AtomicInteger(0)

    final override fun start() {
        // Only the 0 to 1 step really starts; later calls just count.
        if (startCount.getAndIncrement() == 0) {
            super.start()
        }
    }

    final override fun stop() {
        val remaining = startCount.decrementAndGet()
        // More stops than starts; the count stays negative, so later starts never reach 0 again.
        if (remaining < 0) throw IllegalArgumentException("startCount invalid")
        // Only the last balancing stop really stops the service.
        if (remaining == 0) super.stop()
    }
}
