/*
 * Builds a show-text model from a stream of text elements. Each element maps to its styled text,
 * repeated text is dropped, and enabled is fixed at construction.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.entity.display.TextElement

internal class ShowTextViewModelImpl(
    elementId: Any,
    elementObservable: Observable<TextElement>,
    enabled: Boolean = true
) : ShowTextViewModel {
    override val uniqueId: Any = elementId
    /**
     * Emits once, so enabled never changes for this model.
     */
    override val enabledObservable: Observable<Boolean> = Observable.just(enabled)

    override val textObservable: Observable<out CharSequence> = elementObservable
        .map {
            it.spannedString
        }
        .distinctUntilChanged()
}
