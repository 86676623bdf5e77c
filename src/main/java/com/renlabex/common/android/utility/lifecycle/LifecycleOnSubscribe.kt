package com.renlabex.common.android.utility.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable

/**
 * This class is neat, because you can turn a [Lifecycle] into an [Observable] via a call to `Observable.create`.
 * That then allows for the compose of the [Lifecycle] with other observables, and selecting, or mapping on State.
 */
class LifecycleOnSubscribe(private val lifecycle: Lifecycle) : ObservableOnSubscribe<Lifecycle.Event> {
    /**
     * Adding the observer replays events up to the current state, so a late subscriber still sees
     * ON_CREATE, ON_START and so on before live events.
     */
    override fun subscribe(emitter: ObservableEmitter<Lifecycle.Event>) {
        if (emitter.isDisposed) return
        val lifecycleObserver: LifecycleObserver = LifecycleEventObserver { _, event ->
            if (emitter.isDisposed) return@LifecycleEventObserver
            emitter.onNext(event)
        }
        lifecycle.addObserver(lifecycleObserver)
        // Disposing the emitter removes the observer, so the lifecycle keeps no reference to a
        // disposed stream.
        emitter.setDisposable(Disposable.fromAction { lifecycle.removeObserver(lifecycleObserver) })
    }
}
