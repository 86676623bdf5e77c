/*
 * Keeps a feature-scoped service running only while a session is active and at least one start()
 * call is outstanding. Session ids from sessionService become Start, Stop or Restart events, which
 * a weakly held container delivers on the main thread. Both those events and direct start() or
 * stop() calls update state while holding a lock on the service, then call startIfNeeded or
 * stopIfNeeded. Those helpers compare activeSession, startCount and isStopped before calling the
 * superclass. Until startSessionScoped is called, activeSession stays false, so start() only
 * counts and never starts.
 */
package renlabex.data.service

import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.compactMap
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

/**
 * An extension of FeatureScopedService that attempts to only keep the service 'started' when the users session is active.
 * Calls to start() and stop() are reference counted.
 * */
abstract class ReferenceCountedSessionScopedService(protected val sessionService: SessionService) :
    FeatureScopedService() {

    private enum class StartType {
        Start,
        Stop,
        Restart
    }

    /**
     * Holds this service only weakly, so the session subscription does not keep the service
     * reachable.
     */
    private val sessionScopedContainer = SessionScopedContainer(this)

    /**
     * Weak reference wrapper class to prevent an observable from keeping a hard reference to the
     * service and preventing it from being cleared.
     * */
    private class SessionScopedContainer(referenceCountedFeatureScopedService: ReferenceCountedSessionScopedService) {

        private val service: WeakReference<ReferenceCountedSessionScopedService> =
            WeakReference(referenceCountedFeatureScopedService)

        // If the service has already been collected, no subscription is made.
        fun startSessionScoped() {
            service.get()?.apply {
                // Replaced by the subscription's dispose once it has been created.
                var dispose: () -> Unit = {}
                val disposable: Disposable = sessionService
                    .activeSessionObservable
                    .mapNullable { it?.id }
                    .distinctUntilChanged()
                    .scan(Pair<String?, StartType?>(first = null, second = null)) { (lastId, _), sessionId ->
                        val id = sessionId.unwrap()
                        // With ids null, "a", "b" and then null, this yields Stop, Start, Restart
                        // and Stop; distinctUntilChanged means a repeated id produces nothing.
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
                    .observeOnMain()
                    .subscribe {
                        // Once the service is collected, the next event disposes the subscription
                        // through dispose, which is assigned after subscribe returns.
                        service.get()?.let { strongService ->
                            when (it) {
                                StartType.Start -> {
                                    synchronized(strongService) {
                                        strongService.activeSession = true
                                        strongService.startIfNeeded()
                                    }
                                }
                                StartType.Stop -> {
                                    synchronized(strongService) {
                                        strongService.activeSession = false
                                        strongService.stopIfNeeded()
                                    }
                                }
                                // Stop and start run under one lock, so the new session gets a
                                // fresh start whenever startCount is positive.
                                StartType.Restart -> {
                                    synchronized(strongService) {
                                        strongService.activeSession = false
                                        strongService.stopIfNeeded()

                                        strongService.activeSession = true
                                        strongService.startIfNeeded()
                                    }
                                }
                            }
                        } ?: dispose()
                    }
                dispose = { disposable.dispose() }
            }
        }
    }

    /**
     * Set only by session events; true between a Start or Restart and the next Stop.
     */
    private var activeSession = false
    /**
     * Counts start() calls minus stop() calls; extra stop() calls can make it negative.
     */
    private var startCount = 0

    fun startSessionScoped() {
        sessionScopedContainer.startSessionScoped()
    }

    /**
     * Starts only if the session is active, at least one start is outstanding and the service is
     * currently stopped.
     */
    private fun startIfNeeded() {
        if (!activeSession) return
        if (startCount <= 0) {
            return
        }

        if (isStopped) {
            super.start()
        }
    }

    /**
     * Stops a running service when startCount is zero or no session is active. For example, a
     * count of 1 followed by a session Stop leaves activeSession false, so the service stops.
     */
    private fun stopIfNeeded() {
        // (startCount == 0) does not require active session to stop.
        if (isStopped || (startCount != 0 && activeSession)) {
            return
        }
        super.stop()
    }

    /**
     * Uses the same lock as the session handler, so the count and the session flag change
     * together.
     */
    override fun start() {
        synchronized(this) {
            startCount++
            startIfNeeded()
        }
    }

    /**
     * Two start() calls and then one stop() leave the count at 1, so the service keeps running.
     */
    override fun stop() {
        synchronized(this) {
            startCount--
            stopIfNeeded()
        }
    }
}
