package renlabex.ui

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.jakewharton.rxrelay3.BehaviorRelay
import java.util.concurrent.atomic.AtomicBoolean
import renlabex.utility.extension.rx.toLiveData

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like navigation and
 * Snackbar messages.
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update can be emitted if the
 * observer is active. This LiveData only calls the observable if there's an explicit call to setValue() or call().
 */
@Suppress("FunctionName")
class SingleLiveEvent<T> : MediatorLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * True only between setValue and the first observer delivery, so each value is handed out at
     * most once.
     */
    private val mPending = AtomicBoolean(false)

    /**
     * Starts false and stays non-null, so the getter's !! always holds.
     */
    private val isActiveRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    private var isActiveValue: Boolean
        get() = isActiveRelay.value!!
        set(value) {
            isActiveRelay.accept(value)
        }

    fun isActive() = isActiveRelay.toLiveData()

    val isActiveObservable: BehaviorRelay<Boolean>
        get() = isActiveRelay

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // All observers share one pending flag; the first to consume it wins and the rest get
        // nothing.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner) { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, which may dispatch to observers at once.
        mPending.set(true)
        super.setValue(t)
    }

    override fun onActive() {
        super.onActive()
        // Relay mirrors whether any observer is active, for callers not using LiveData.
        isActiveValue = true
    }

    override fun onInactive() {
        isActiveValue = false
        super.onInactive()
    }

    /** Used for cases where T is Void, to make calls cleaner.  */
    @MainThread
    fun call() {
        value = null
    }
}
