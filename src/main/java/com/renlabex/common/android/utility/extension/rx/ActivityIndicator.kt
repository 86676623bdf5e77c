package com.renlabex.common.android.utility.extension.rx

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/**
 * A repeatable source of events, that tracks the source's ongoing waiting operations by way of a boolean Observable, 'loading'.
 */
class ActivityIndicator private constructor(private val externalSource: Observable<Boolean>?) {

    /**
     * Count of tracked subscriptions still running, starting at 0; two overlapping sources give 2,
     * and loading stays true until both end.
     */
    private val relay = BehaviorRelay.createDefault(0)
    /**
     * Emits only on a change between idle and busy, so going from one to two active sources emits
     * nothing.
     */
    private val loading = relay.map { it > 0 }.distinctUntilChanged()

    constructor() : this(null)

    internal fun <T> trackActivityOfObservable(source: Observable<T>): Observable<T> =
        if (externalSource == null) {
            // The count goes up on subscribe and down on dispose, completion or error, so a
            // failing source never leaves the indicator stuck busy.
            Observable.using({ increment() }, { source }, { decrement() })
        } else {
            throw IllegalArgumentException("Improper use of ActivityIndicator, expected no external source")
        }

    /**
     * Synchronized so that concurrent subscriptions never lose an update to the read-then-accept
     * step.
     */
    @Synchronized
    private fun increment() = relay.accept(relay.value!! + 1)

    @Synchronized
    private fun decrement() = relay.accept(relay.value!! - 1)

    /**
     * An external indicator only forwards its source, and its own relay count is never used.
     */
    fun asObservable(): Observable<Boolean> = externalSource ?: loading

    companion object {

        /**
         * Create a ActivityIndicator with an externally managed source. Blocks observables that attempt to trackActivity on a ActivityIndicator with externalSource.
         */
        fun fromExternal(source: Observable<Boolean>): ActivityIndicator = ActivityIndicator(source)
    }
}
