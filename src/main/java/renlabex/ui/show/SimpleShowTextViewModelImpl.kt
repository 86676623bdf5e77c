/*
 * Backs a show-text element with a text stream from the caller and an enabled flag that is emitted
 * once and never changes.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable

class SimpleShowTextViewModelImpl(
    elementId: Any,
    textObservable: Observable<out CharSequence>,
    enabled: Boolean = true
) : ShowTextViewModel {

    override val uniqueId: Any = elementId

    override val textObservable: Observable<out CharSequence> = textObservable

    override val enabledObservable = Observable.just(enabled)
}
