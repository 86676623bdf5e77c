/*
 * Backs one app-wide key with an in-memory relay that is seeded from the preferences file and then
 * writes later changes back through apply. Optional.ofNullable turns a missing entry into an empty
 * seed.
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

internal class SharedPreferenceStringValue(
    @ApplicationContext private val context: Context,
    private val key: SharedPreferenceKey
) : MutableValue<String> {

    private val valueRelay: BehaviorRelay<Optional<String>> =
        BehaviorRelay.createDefault(
            Optional.ofNullable(
                sharePreferenceStorePreferences(context).getString(key.key, null)
            )
        )

    override val valueObservable: Observable<Optional<String>> = valueRelay

    override var value: String?
        get() = valueRelay.value?.unwrap()
        set(value) { valueRelay.accept(value.toOptional()) }

    // Persists every changed value after the initial one.
    private val disposable: Disposable =
        valueObservable.skip(1).distinctUntilChanged().subscribe {
            // Because of distinctUntilChanged, setting the same string twice writes only once. A
            // null unwrap result removes the entry.
            sharePreferenceStorePreferences(context).edit().putString(key.key, it.unwrap()).apply()
        }

    /**
     * Called by the store's destroy. After that, new values stay only in memory.
     */
    fun dispose() = disposable.dispose()
}
