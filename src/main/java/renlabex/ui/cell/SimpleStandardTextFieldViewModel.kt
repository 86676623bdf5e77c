/*
 * Implements StandardTextFieldViewModel from constructor-supplied observables, each defaulting to
 * one emission: empty text and hint, Normal state and single-line input. Text edits go to a
 * supplied callback.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.ViewState
import java.util.Optional
import java.util.UUID

open class SimpleStandardTextFieldViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val textObservable: Observable<Optional<String>> = Observable.just(Optional.empty()),
    override val hintObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
    override val inputTypeObservable: Observable<InputType> = Observable.just(InputType.SingleLine()),
    private val setText: (String) -> Unit = { },
) : StandardTextFieldViewModel {
    // Passes the text to the constructor lambda; the default lambda discards it.
    override fun setText(text: String) = setText.invoke(text)
}
