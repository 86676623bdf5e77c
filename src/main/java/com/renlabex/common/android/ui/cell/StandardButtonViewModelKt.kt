/*
 * Builds a button view model from plain values by wrapping each one in an Observable.just that
 * emits it once, for buttons that never change.
 */
@file:JvmName("StandardButtonViewModelKt")

package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

import java.util.UUID

/**
 * A call without uniqueId gets a fresh random UUID, so default-built buttons differ in identity,
 * and a null title becomes an empty Optional.
 */
fun SimpleStandardButtonViewModel(
    uniqueId: Any = UUID.randomUUID(),
    title: CharSequence? = null,
    enabled: Boolean = true,
    buttonType: ButtonType = ButtonType.Normal,
    tapped: () -> Unit = {}
) = SimpleStandardButtonViewModel(
    uniqueId = uniqueId,
    titleObservable = Observable.just(title.toOptional()),
    enabledObservable = Observable.just(enabled),
    buttonTypeObservable = Observable.just(buttonType),
    tapped = tapped
)
