/*
 * Defines the text field cell's observable inputs (hint, text and input type) and setText for
 * edits, plus a factory that builds one from fixed values.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel
import java.util.UUID
import renlabex.ui.ViewState
import renlabex.utility.extension.toOptional

interface StandardTextFieldViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {
    val hintObservable: Observable<Optional<out CharSequence>>
    val textObservable: Observable<Optional<String>>
    val inputTypeObservable: Observable<InputType>

    fun setText(text: String)
}

/**
 * Wraps each argument in a one-item observable, so the field shows these values once. The defaults
 * give a random id, no text or hint, Normal state, single-line input and a setText that does
 * nothing.
 */
fun SimpleStandardTextFieldViewModel(
    uniqueId: Any = UUID.randomUUID(),
    text: String? = null,
    hint: CharSequence? = null,
    viewState: ViewState = ViewState.Normal,
    inputType: InputType = InputType.SingleLine(),
    setText: (String) -> Unit = {}
): SimpleStandardTextFieldViewModel {
    val textObservable = Observable.just(text.toOptional())
    // The explicit type argument matches the Optional<out CharSequence> element type that the
    // interface declares for hintObservable.
    val hintObservable = Observable.just<Optional<out CharSequence>>(hint.toOptional())
    val viewStateObservable = Observable.just(viewState)
    val inputTypeObservable = Observable.just(inputType)

    return SimpleStandardTextFieldViewModel(
        uniqueId = uniqueId,
        textObservable = textObservable,
        hintObservable = hintObservable,
        viewStateObservable = viewStateObservable,
        inputTypeObservable = inputTypeObservable,
        setText = setText
    )
}
