/*
 * Turns changes of the active session's id into start and stop calls on a feature scoped service.
 * Nothing happens until startSessionScoped subscribes. From then on, each distinct id is folded by
 * scan against the previous id into a Start, Stop or Restart step. Two flags gate the overridden
 * start and stop, so they reach the parent only for a flagged session event, and direct calls
 * without a pending flag do nothing.
 */
package com.renlabex.common.android.data.service

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.compactMap
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.unwrap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A session scoped service that starts and ends as a session begins and ends.
 */
abstract class SessionScopedService(
    protected val sessionService: SessionService
): FeatureScopedService() {

    private enum class StartType { Start, Stop, Restart }

    private val pendingStart = AtomicBoolean(false)
    private val pendingStop = AtomicBoolean(false)

    /**
     * Update when the active session changes.
     */
    fun startSessionScoped() {
        sessionService.activeSessionObservable
            .mapNullable { it?.id }
            .distinctUntilChanged()
            .scan(null to null as StartType?) { (activeSessionId, _), sessionId ->
                val unwrappedSessionId = sessionId.unwrap()
                // The scan seed is dropped by compactMap since its step is null. Example: ids
                // null, A, B, null, C give Stop, Start, Restart, Stop, Start.
                when {
                    unwrappedSessionId == null -> null to StartType.Stop
                    activeSessionId != null -> unwrappedSessionId to StartType.Restart
                    else -> unwrappedSessionId to StartType.Start
                }
            }
            .compactMap { (_, startType) -> startType }
            .subscribe { startType ->
                when (startType) {
                    StartType.Start -> {
                        pendingStart.set(true)
                        start()
                    }

                    StartType.Stop -> {
                        pendingStop.set(true)
                        stop()
                    }

                    // Stop runs before start, so the parent sees a full stop between the old and
                    // new session.
                    StartType.Restart -> {
                        pendingStop.set(true)
                        stop()
                        pendingStart.set(true)
                        start()
                    }
                }
            }
    }

    /**
     * compareAndSet clears the flag, so each flagged event reaches super.start at most once.
     */
    override fun start() {
        if (pendingStart.compareAndSet(true, false)) {
            super.start()
        }
    }

    override fun stop() {
        if (pendingStop.compareAndSet(true, false)) {
            super.stop()
        }
    }
}
