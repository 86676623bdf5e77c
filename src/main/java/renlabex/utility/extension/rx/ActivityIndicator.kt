package renlabex.utility.extension.rx

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/**
 * ActivityIndicator tracks whether or not there are tasks in
 * progress. tracks active observables
 */
class ActivityIndicator private constructor(
        private val _externalSource: Observable<Boolean>?
) {
    /**
     * A no-arg indicator counts its own tracked work; only fromExternal supplies a source, and
     * then tracking is refused.
     */
    constructor() : this(null)

    /* Observable.using makes sure the increment and decrement
     * complete and in order.
     * (called in onSubscription and at termination of source)
     * */
    internal fun <T : Any> trackActivityOfObservable(source: Observable<T>): Observable<T> {
        // An externally driven indicator has no counter of its own to update, so tracking through
        // it fails fast.
        require(_externalSource == null) {
            "Improper use of ActivityIndicator, expected no external source"
        }
        // The resource is Unit, so the dispose step runs decrement once per subscription on
        // completion, error or disposal, balancing the increment done at subscribe time.
        return Observable.using(
                this::increment,
                { source },
                { decrement() }
        )
    }

    /**
     * Starts at zero so value is never null and the first subscriber sees not loading.
     */
    private val relay: BehaviorRelay<Int> = BehaviorRelay.createDefault(0)
    /**
     * Two overlapping tasks take the count 0,1,2,1,0 but emit only false,true,false.
     */
    private val loading: Observable<Boolean> = relay
            .map { it > 0 }
            .distinctUntilChanged()

    private fun increment() {
        // The read and write must be one step; two threads could otherwise both read 1 and write
        // 2, losing a count.
        synchronized(this) {
            relay.accept(relay.value!! + 1)
        }
    }

    private fun decrement() {
        synchronized(this) {
            relay.accept(relay.value!! - 1)
        }
    }

    fun asObservable(): Observable<Boolean> = _externalSource ?: loading

    companion object {
        fun fromExternal(
                source: Observable<Boolean>
        ): ActivityIndicator {
            return ActivityIndicator(
                    source
            )
        }
    }
}
