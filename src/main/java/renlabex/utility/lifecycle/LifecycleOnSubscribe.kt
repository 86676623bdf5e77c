/*
 * Wraps Android lifecycle events in an RxJava Observable. Each subscription registers its own
 * LifecycleEventObserver, which forwards every event to that subscriber's emitter. Disposing the
 * subscription removes the observer from the lifecycle.
 */
package renlabex.utility.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A class for wrapping [Lifecycle.Event] in an [Observable]
 */
internal class LifecycleOnSubscribe(private val lifecycle: Lifecycle) : ObservableOnSubscribe<Lifecycle.Event> {

    override fun subscribe(emitter: ObservableEmitter<Lifecycle.Event>) {
        if (emitter.isDisposed) return

        val remover = LifecycleEventObserver { _, event ->
            if (emitter.isDisposed) return@LifecycleEventObserver

            emitter.onNext(event)
        }

        lifecycle.addObserver(remover)

        // Without this disposable, the observer would stay registered with the lifecycle after
        // unsubscribing.
        emitter.setDisposable(Disposable.fromAction {
            lifecycle.removeObserver(remover)
        })
    }
}
