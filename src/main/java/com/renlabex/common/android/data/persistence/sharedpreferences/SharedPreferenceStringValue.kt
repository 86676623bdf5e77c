/*
 * App-wide counterpart of the session string value. It holds one preference string in a
 * BehaviorRelay seeded from the shared file and writes back each later distinct change with apply.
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

internal class SharedPreferenceStringValue(
    @ApplicationContext private val context: Context,
    private val key: SharedPreferenceKey
) : MutableValue<String> {

    private val valueRelay =
        BehaviorRelay.createDefault(Optional.ofNullable(context.sharePreferenceStorePreferences().getString(key.key, null)))
    override val valueObservable: Observable<Optional<String>> = valueRelay

    override var value: String?
        get() = valueRelay.value?.unwrap()
        set(value) {
            valueRelay.accept(value.toOptional())
        }

    /**
     * skip(1) drops the seed the relay replays on subscription, so construction does not rewrite
     * what was just read.
     */
    private val disposable = valueObservable
        .skip(1) // Filter out initially set value
        .distinctUntilChanged()
        .subscribe { value: Optional<String> ->
            context.sharePreferenceStorePreferences().edit().putString(key.key, value.unwrap()).apply()
        }

    fun dispose() {
        disposable.dispose()
    }
}
