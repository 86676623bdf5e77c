package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel

/**
 * Text, like the dropdown value, is an Optional stream, and edits go back through setText.
 */
interface StandardTextFieldViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {
    val hintObservable: Observable<Optional<out CharSequence>>
    val textObservable: Observable<Optional<String>>
    val inputTypeObservable: Observable<InputType>

    fun setText(text: String)
}
