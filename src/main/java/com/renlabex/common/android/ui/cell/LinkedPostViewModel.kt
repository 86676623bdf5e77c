/*
 * Defines what a linked-post cell shows, which is an optional image, subtitle and author label,
 * together with the title, enabled state and tap handling.
 */
package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface LinkedPostViewModel : TitleViewModel, EnabledViewModel, TappableViewModel {
    val imageObservable: Observable<Optional<ImageSource>>
    val subtitleObservable: Observable<Optional<out CharSequence>>
    val authorLabelObservable: Observable<Optional<out CharSequence>>
}
