/*
 * Adapts a given text stream and a constant enabled flag to ShowTextViewModel.
 */
package com.renlabex.education.android.ui.show

import io.reactivex.rxjava3.core.Observable

class SimpleShowTextViewModelImpl(
    elementId: Any,
    override val textObservable: Observable<out CharSequence>,
    enabled: Boolean = true
) : ShowTextViewModel {

    override val uniqueId: Any = elementId
    /**
     * Emits the constructor flag once, and it never changes afterwards.
     */
    override val enabledObservable: Observable<Boolean> = Observable.just(enabled)
}
