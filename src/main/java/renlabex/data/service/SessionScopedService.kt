/*
 * Starts and stops a feature-scoped service as the active session id changes. startSessionScoped
 * compares each new id with the previous one and turns the change into Start, Stop or Restart. It
 * then sets the matching pending flag and calls start() or stop(). The overridden start() and
 * stop() reach the superclass only while that flag is set, so calls made elsewhere without a
 * pending flag do nothing.
 */
package renlabex.data.service

import java.util.concurrent.atomic.AtomicBoolean
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.compactMap
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.unwrap

/**
 * An extension of FeatureScopedService that only keeps the service 'started' when there is an active session.
 */
abstract class SessionScopedService(protected val sessionService: SessionService) : FeatureScopedService() {

    private enum class StartType {
        Start,
        Stop,
        Restart
    }

    private val pendingStart = AtomicBoolean(false)
    private val pendingStop = AtomicBoolean(false)

    fun startSessionScoped() {
        sessionService.activeSessionObservable.mapNullable {
            it?.id
        }
            .distinctUntilChanged()
            .scan(Pair<String?, StartType?>(first = null, second = null)) { (lastId, _), sessionId ->
                val id = sessionId.unwrap()
                // With ids null, "a", "b" and then null, this yields Stop, Start, Restart and
                // Stop; distinctUntilChanged means a repeated id produces nothing.
                when {
                    id == null -> {
                        Pair(first = null, second = StartType.Stop)
                    }
                    lastId != null -> {
                        Pair(first = id, second = StartType.Restart)
                    }
                    else -> {
                        Pair(first = id, second = StartType.Start)
                    }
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
                    // Stops first and then starts, so the service begins again for the new session
                    // id.
                    StartType.Restart -> {
                        pendingStop.set(true)
                        stop()

                        pendingStart.set(true)
                        start()
                    }
                }
            }
    }

    override fun start() {
        // compareAndSet clears the flag, so each flag set lets exactly one call through to the
        // superclass.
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
