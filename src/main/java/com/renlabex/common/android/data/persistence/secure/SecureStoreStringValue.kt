/*
 * Backs one secure store key with a BehaviorRelay seeded from the stored string. setValue only
 * pushes into the relay. A subscription made at construction writes each changed value back to the
 * preferences asynchronously through apply, until dispose stops it.
 */
package com.renlabex.common.android.data.persistence.secure

import android.content.SharedPreferences

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.persistence.MutableValue
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

internal class SecureStoreStringValue(
    private val secureStorePreferences: SharedPreferences,
    private val key: SecureStoreKey,
) : MutableValue<String?> {

    private val valueRelay: BehaviorRelay<Optional<String?>> = BehaviorRelay.createDefault(
        secureStorePreferences.getString(key.getKey(), null).toOptional()
    )

    override val valueObservable: Observable<Optional<String?>> = valueRelay

    /**
     * Skipping the seed avoids rewriting what was just read. A null passed to putString removes
     * the entry.
     */
    private val disposable: Disposable = valueObservable
        .skip(1)
        .distinctUntilChanged()
        .subscribe { optionalValue ->
            secureStorePreferences.edit().putString(key.getKey(), optionalValue.unwrap()).apply()
        }

    override fun getValue(): String? {
        return valueRelay.value?.unwrap()
    }

    override fun setValue(value: String?) {
        valueRelay.accept(value.toOptional())
    }

    fun dispose() {
        disposable.dispose()
    }

}
