/*
 * Ties Rx subscriptions to a feature scoped service's start and stop cycle: disposables are
 * disposed on stop, and shared streams are subscribed on each start and released on each stop.
 */
@file:JvmName("FeatureScopedServiceKt")

package renlabex.data.service

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.autoDispose(service: FeatureScopedService) {
    if (service.isStopped) throw IllegalStateException("Attempting to add disposable to a stopped ScopedService")
    service.disposables.add(this)
}

/**
 * Replaying share the observable and keep it subscribed
 * while [clearedBy] is started.
 */
fun <T : Any> Observable<T>.replayingShareForever(clearedBy: FeatureScopedService): Observable<T> {
    val shareRelay = replayingShare()
    // If the service has already started, this component subscribes only at the next start.
    clearedBy.scopedLifecycleAwareComponents.add(object : ScopedLifecycleAwareComponent {

        private var disposable: Disposable? = null

        override fun onStart() {
            disposable = shareRelay.subscribe()
        }

        override fun onStop() {
            disposable?.dispose()
            disposable = null
        }
    })
    return shareRelay
}
