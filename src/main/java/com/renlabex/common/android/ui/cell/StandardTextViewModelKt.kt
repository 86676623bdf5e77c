@file:JvmName("StandardTextViewModelKt")

package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * Wraps fixed values in single-item Observables. A null title becomes an empty Optional rather
 * than a null emission, since RxJava rejects nulls.
 */
fun SimpleStandardTextViewModel(
    /** A unique identifier for this view model. */
    uniqueId: Any = UUID.randomUUID(),
    /** Title for this view model. */
    title: String? = null,
    /** `true` if this view model is enabled and `false` otherwise. `true` by default. */
    enabled: Boolean = true
): SimpleStandardTextViewModel = SimpleStandardTextViewModel(
        uniqueId = uniqueId,
        title = Observable.just(title.toOptional()),
        enabled = Observable.just(enabled)
)
