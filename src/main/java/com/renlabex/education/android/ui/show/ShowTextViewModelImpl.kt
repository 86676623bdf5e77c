/*
 * Adapts a stream of text elements into a text cell model, exposing each element's spanned string
 * and a fixed enabled flag.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.education.android.data.service.story.entity.display.TextElement
import io.reactivex.rxjava3.core.Observable

class ShowTextViewModelImpl(
    elementId: Any,
    elementObservable: Observable<TextElement>,
    enabled: Boolean = true
) : ShowTextViewModel {
    override val uniqueId: Any = elementId

    /**
     * Equal strings are dropped, so element updates that keep the same text do not reach the cell.
     */
    override val textObservable: Observable<out CharSequence> =
        elementObservable
            .map { it.spannedString }
            .distinctUntilChanged()

    override val enabledObservable: Observable<Boolean> =
        Observable.just(enabled)
}
