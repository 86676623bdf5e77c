package com.renlabex.common.android.data.service

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import java.lang.ref.WeakReference

/**
 * A session scoped service that remains active as long as someone is interested.
 *
 * This is useful when applying the [SessionScopedService] pattern to lower level data sources
 * such as a content store.
 */
abstract class ReferenceCountedSessionScopedService(
    protected val sessionService: SessionService
) : FeatureScopedService() {

    /**
     * Set only from the session subscription; start() keeps counting while false, so interest
     * registered before a session begins takes effect once one does.
     */
    private var activeSession = false
    private var startCount = 0
    private val sessionScopedContainer = SessionScopedContainer(this)

    /**
     * Notify via a hook so that we do not need our implementers to conform.
     * A weak reference prevents any retain cycles.
     */
    fun startSessionScoped() = sessionScopedContainer.startSessionScoped()

    private enum class StartType { Start, Stop, Restart }

    /**
     * Starts only when a session is active, at least one caller is interested and the service is
     * currently stopped, so repeated calls never start twice.
     */
    private fun startIfNeeded() {
        if (!activeSession) {
            return
        }
        if (startCount > 0 && isStopped) {
            super.start()
        }
    }

    private fun stopIfNeeded() {
        if (isStopped) {
            return
        }
        // Stops when the last interested caller leaves or the session ends, whichever comes first.
        if (startCount == 0 || !activeSession) {
            super.stop()
        }
    }

    /**
     * Indicates that another user has shown interest.
     * This service will be started if a session is currently active.
     */
    override fun start() =
        synchronized(this) {
            startCount++
            startIfNeeded()
        }

    /**
     * Indicates that a user is no longer interested.
     * There is a possibility a restart may still occur.
     * If a session is active and there is no other user interest, the service will be stopped.
     */
    override fun stop() =
        synchronized(this) {
            // Not clamped at zero, so an unmatched stop() leaves the count negative and later
            // starts must first bring it back above zero.
            startCount--
            stopIfNeeded()
        }

    /**
     * Holds a weak reference to the reference counted service.
     * Provides a hook to engage with active session notifications without having to always conform
     * to this method for all our session scoped services.
     */
    private class SessionScopedContainer(referenceCountedFeatureScopedService: ReferenceCountedSessionScopedService) {

        private val service = WeakReference(referenceCountedFeatureScopedService)

        /**
         * Notify via a hook so that we do not need our implementers to conform.
         * A weak reference prevents any retain cycles.
         *
         * If the weak reference has been cleared, it indicates our session scoped service is supposed to be
         * gone, so ensure we dispose of any observers we're tracking.
         */
        fun startSessionScoped() {
            val service = service.get() ?: return
            // Replaced with the subscription's dispose once subscribe returns, letting the handler
            // end its own subscription.
            var dispose: () -> Unit = {}

            service.sessionService.activeSessionObservable
                .mapNullable { it?.id }
                .distinctUntilChanged()
                .scan(null to null as StartType?) { (activeSessionId, _), sessionId ->
                    val unwrappedSessionId = sessionId.unwrap()
                    // Example: session ids a, b, none give Start, Restart, Stop; a null state is
                    // dropped by compactMap.
                    when {
                        unwrappedSessionId == null -> null to StartType.Stop
                        activeSessionId != null -> unwrappedSessionId to StartType.Restart
                        else -> unwrappedSessionId to StartType.Start
                    }
                }
                .compactMap { (_, startType) -> startType }
                .observeOnMain()
                .subscribe { startType ->

                    val service = this.service.get()

                    // The service has been collected, so the subscription tears itself down
                    // instead of outliving it.
                    if (service == null) {
                        dispose()
                        return@subscribe
                    }

                    when (startType) {
                        StartType.Start -> synchronized(service) {
                            service.activeSession = true
                            service.startIfNeeded()
                        }
                        StartType.Stop -> synchronized(service) {
                            service.activeSession = false
                            service.stopIfNeeded()
                        }
                        // Stops then starts under one lock so the service restarts against the new
                        // session without another thread seeing the gap.
                        StartType.Restart -> synchronized(service) {
                            service.activeSession = false
                            service.stopIfNeeded()
                            service.activeSession = true
                            service.startIfNeeded()
                        }
                    }
                }.let { dispose = it::dispose }
        }
    }
}
