/*
 * Provides a stream of values, each wrapped in Optional.
 */
package com.renlabex.common.android.data.persistence

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface ObservableValue<T> {
    val valueObservable: Observable<Optional<T>>
}
