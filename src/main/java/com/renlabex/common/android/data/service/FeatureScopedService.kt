package com.renlabex.common.android.data.service

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Feature scoped services: services that maybe lazily instantiated and have
 * a feature-dependent lifecycle. This is a fairly quick way to establish state
 * management for a feature version of a service that may start/stop as the app
 * backgrounds.
 */
abstract class FeatureScopedService : FeatureScopedServiceType {

    override var isStopped: Boolean = true

    internal val disposables: MutableCollection<Disposable> = mutableListOf()
    internal val scopedLifecycleAwareComponents: MutableCollection<ScopedLifecycleAwareComponent> =
        mutableListOf()

    override fun start(): Unit =
        synchronized(this) {
            // Repeated start calls are ignored until a stop; the lock keeps start and stop from
            // interleaving.
            if (!isStopped) return
            isStopped = false

            for (component in scopedLifecycleAwareComponents) {
                component.onStart()
            }
            onStart()
        }

    override fun stop(): Unit =
        synchronized(this) {
            if (isStopped) return
            isStopped = true
            // Disposables are cleared after disposal, so each one is disposed only once and a
            // restart begins with none.
            disposeOfDisposables()

            // Components are kept across stops and are started again on the next start, unlike
            // disposables.
            for (component in scopedLifecycleAwareComponents) {
                component.onStop()
            }

            onStop()
        }

    private fun disposeOfDisposables() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    abstract fun onStart()
    abstract fun onStop()
}
