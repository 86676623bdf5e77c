/*
 * Mirrors one preference string in a BehaviorRelay. The relay starts with the stored value, and
 * every later accepted value is written back asynchronously with apply until dispose is called.
 */
package renlabex.data.persistence.secure

import android.content.SharedPreferences

import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Optional

import renlabex.data.persistence.MutableValue
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class SecureStoreStringValue internal constructor(
        private val secureStorePreferences: SharedPreferences,
        private val key: SecureStoreKey
) : MutableValue<String> {

    private val valueRelay: BehaviorRelay<Optional<String>> = BehaviorRelay
        .createDefault(
            secureStorePreferences.getString(key.key, null).toOptional()
        )

    override val valueObservable: Observable<Optional<String>> = valueRelay

    /**
     * skip(1) drops the seed so construction never rewrites it. After that, consecutive equal
     * values are written only once, though the first set always writes even if it matches the
     * seed.
     */
    private val disposable: Disposable = valueObservable
            .skip(1)
            .distinctUntilChanged()
            .subscribe { value ->
                secureStorePreferences.edit().putString(key.key, value.unwrap()).apply()
            }


    override var value: String?
        get() = valueRelay.value?.unwrap()
        set(value) {
            valueRelay.accept(value.toOptional())
        }

    fun dispose() {
        disposable.dispose()
    }
}
