/*
 * Builds a SimpleTitleViewModel from a plain title by wrapping it in a one-value observable.
 */
@file:JvmName("TitleViewModelKt")

package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import java.util.UUID

/**
 * Omitting uniqueId draws a new random UUID on each call.
 */
fun SimpleTitleViewModel(
    /** A unique identifier for this view model. */
    uniqueId: Any = UUID.randomUUID(),
    /** The title. */
    title: CharSequence? = null
): SimpleTitleViewModel = SimpleTitleViewModel(
        uniqueId = uniqueId,
        title = Observable.just(title.toOptional())
)
