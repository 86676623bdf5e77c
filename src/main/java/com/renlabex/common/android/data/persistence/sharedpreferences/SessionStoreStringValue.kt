/*
 * Keeps one preference string in a BehaviorRelay seeded from disk. Each later change is written
 * back with apply, so readers see it at once while the file follows asynchronously.
 */
package com.renlabex.common.android.data.persistence.sharedpreferences

import android.content.Context
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.persistence.MutableValue
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Observable

internal class SessionStoreStringValue(
    @ApplicationContext private val context: Context,
    private val sessionId: String,
    private val key: SessionStoreKey
) : MutableValue<String> {

    /**
     * Relays reject null, so an absent string travels as Optional.
     */
    private val valueRelay =
        BehaviorRelay.createDefault(context.sessionStorePreferences(sessionId).getString(key.key, null).toOptional())
    override val valueObservable: Observable<Optional<String>> = valueRelay

    override var value: String?
        get() = valueRelay.value?.unwrap()
        set(value) {
            valueRelay.accept(value.toOptional())
        }

    /**
     * Declared after valueRelay, so the relay is initialised when this subscription starts.
     * skip(1) drops the replayed seed, so construction writes nothing. distinctUntilChanged writes
     * repeated equal values once.
     */
    private val disposable = valueObservable
        .skip(1) // Filter out initially set value
        .distinctUntilChanged()
        .subscribe { value: Optional<String> ->
            context.sessionStorePreferences(sessionId).edit().putString(key.key, value.unwrap()).apply()
        }

    fun dispose() {
        disposable.dispose()
    }
}
