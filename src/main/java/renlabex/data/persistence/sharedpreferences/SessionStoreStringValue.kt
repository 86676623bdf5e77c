/*
 * Backs one session-store key with an in-memory relay that is seeded from the session's
 * preferences file and writes changes back to it. Reads and observers see the relay at once, while
 * the file catches up asynchronously through apply.
 */
package renlabex.data.persistence.sharedpreferences

import android.content.Context

import com.jakewharton.rxrelay3.BehaviorRelay

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Optional

import renlabex.data.persistence.MutableValue
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class SessionStoreStringValue(
    @ApplicationContext private val context: Context,
    private val sessionId: String,
    private val key: SessionStoreKey
) : MutableValue<String> {

    private val valueRelay: BehaviorRelay<Optional<String>> =
        BehaviorRelay.createDefault(
            sessionStorePreferences(context, sessionId)
                .getString(key.key, null).toOptional()
        )

    override val valueObservable: Observable<Optional<String>> = valueRelay

    override var value: String?
        get() = valueRelay.value?.unwrap()
        set(value) {
            valueRelay.accept(value.toOptional())
        }

    // Persists every changed value after the initial one.
    private val disposable: Disposable =
        valueObservable.skip(1).distinctUntilChanged().subscribe {
            // Looks the preferences up again on each write. If unwrap yields null, putString with
            // null removes the entry.
            sessionStorePreferences(context, sessionId)
                .edit().putString(key.key, it.unwrap()).apply()
        }

    /**
     * Called by the store's destroy. After that, values set here stay only in memory.
     */
    fun dispose() = disposable.dispose()
}
