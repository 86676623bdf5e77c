@file:JvmName("FeatureScopedServiceKt")

package com.renlabex.common.android.data.service

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Hands this [Disposable] to the given service, which disposes of it
 * when the service is stopped.
 *
 * Throws if the service is already stopped.
 */
infix fun Disposable.autoDispose(service: FeatureScopedService) {
    // A disposable handed to a stopped service is never disposed by it, so this is rejected.
    if (service.isStopped) throw IllegalStateException("Attempting to add disposable to a stopped ScopedService")
    else service.disposables += this
}

/**
 * This is a convenience method for a pretty niche use-case.
 *
 * It will take an observable and subscribe to events until its parent
 * service is stopped.
 */
fun <T> Observable<T>.replayingShareForever(clearedBy: FeatureScopedService): Observable<T> {
    // The shared upstream stays subscribed while the service runs, even with no outside
    // subscribers, so its latest value is kept.
    val shareRelay = replayingShare()

    // Registered components are never removed, so calling this repeatedly adds another permanent
    // subscription each time.
    clearedBy.scopedLifecycleAwareComponents +=
        object : ScopedLifecycleAwareComponent {

            private var disposable: Disposable? = null

            override fun onStart() {
                disposable = shareRelay.subscribe()
            }

            override fun onStop() {
                disposable?.dispose()
                disposable = null
            }
        }

    return shareRelay
}
