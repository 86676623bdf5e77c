package com.renlabex.common.android.ui

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.extension.rx.toLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription. This avoids a
 * common problem with events: on configuration change (like rotation) an update can be emitted
 * if the observer is active. This LiveData only calls the observable if there's an explicit call
 * to setValue() or call().
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Set on every setValue and cleared on delivery, so a re-subscribing observer after rotation
     * gets no stale value.
     */
    private val mPending = AtomicBoolean(false)
    /**
     * Starts false so isActiveValue's non-null assertion always holds before the first onActive.
     */
    private val isActiveRelay = BehaviorRelay.createDefault(false)

    private var isActiveValue: Boolean
        get() = isActiveRelay.value!!
        set(value) {
            isActiveRelay.accept(value)
        }
    val isActive: LiveData<Boolean>
        get() = isActiveRelay.toLiveData()
    val isActiveObservable: BehaviorRelay<Boolean>
        get() = isActiveRelay

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The pending flag is shared, so whichever wrapper observer runs first clears it and the
        // others see nothing.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only if it was set since the last delivery
        super.observe(owner, Observer { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Must be set before super.setValue, which notifies observers synchronously and checks
        // this flag.
        mPending.set(true)
        super.setValue(t)
    }

    override fun onActive() {
        super.onActive()
        isActiveValue = true
    }

    override fun onInactive() {
        // Published before super.onInactive so listeners see inactive before any inactive-time
        // work runs.
        isActiveValue = false
        super.onInactive()
    }

    /**
     * Emits a null value to the observer.
     */
    @MainThread
    fun call() {
        // Still sets the pending flag, so observers receive null as an event with no payload.
        value = null
    }

    companion object {

        private const val TAG = "SingleLiveEvent"
    }
}
