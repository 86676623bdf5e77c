package renlabex.data.service

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Abstract implementation of ScopedService providing
 * functionality that most implementations will need
 * like handling of RxJava Disposables etc.
 */
abstract class FeatureScopedService : FeatureScopedServiceType {

    /**
     * Starting stopped lets the first start() run its start steps.
     */
    override var isStopped = true //we start off assuming we are already stopped.

    /**
     * Disposed and cleared on every stop(); filled through autoDispose.
     */
    internal val disposables: MutableCollection<Disposable> = mutableListOf()

    internal val scopedLifecycleAwareComponents: MutableCollection<ScopedLifecycleAwareComponent> = mutableListOf()

    /**
     * Locked so racing start/stop calls run each transition once.
     */
    override fun start() =
        synchronized(this) {
            if (isStopped) {
                isStopped = false
                // Components start before onStart so shared streams are live when subclass code
                // runs.
                scopedLifecycleAwareComponents.forEach(ScopedLifecycleAwareComponent::onStart)
                onStart()
            }
        }

    override fun stop() =
        synchronized(this) {
            if (!isStopped) {
                // Marked stopped first, so autoDispose calls during teardown throw instead of
                // leaking.
                isStopped = true
                disposeOfDisposables()
                scopedLifecycleAwareComponents.forEach(ScopedLifecycleAwareComponent::onStop)
                // onStop runs last, after every subscription and component has been torn down.
                onStop()
            }
        }

    private fun disposeOfDisposables() {
        disposables.forEach(Disposable::dispose)
        disposables.clear()
    }

    abstract fun onStart()

    abstract fun onStop()
}
