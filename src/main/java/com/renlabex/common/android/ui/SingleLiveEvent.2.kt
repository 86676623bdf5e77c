package com.renlabex.common.android.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that hands each value set on it to its observers only once, through an internal
 * MutableLiveData guarded by a `pending` flag.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * The flag is set on each forwarded value and cleared by the first observer wrapper that sees
     * it, so one value reaches only one registered observer.
     */
    private val pending = AtomicBoolean(false)
    private val mediator = object : MutableLiveData<T>() {
        private val forwarder = Observer<T> { value: T ->
            pending.set(true)
            // Calls MutableLiveData.setValue directly, so it must run on the main thread like
            // any LiveData set.
            super.setValue(value)
        }

        override fun onActive() {
            // Forward values of this instance to the internal mediator while it is active
            this@SingleLiveEvent.observeForever(forwarder)
        }

        override fun onInactive() {
            // Stop forwarding while nothing observes the internal mediator
            this@SingleLiveEvent.removeObserver(forwarder)
        }
    }

    @MainThread
    public override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Observers attach to the internal mediator, not to this instance; its onActive is what
        // starts forwarding.
        mediator.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}

fun <T> LiveData<T>.toSingleLiveEvent(): SingleLiveEvent<T> {
    val singleLiveEvent = SingleLiveEvent<T>()
    // Each value of the receiver is copied onto the new event, which then delivers it once.
    singleLiveEvent.apply { addSource(this@toSingleLiveEvent, ::setValue) }
    return singleLiveEvent
}
