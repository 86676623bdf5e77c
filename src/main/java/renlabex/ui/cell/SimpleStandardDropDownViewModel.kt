/*
 * Backs a drop-down field whose current value, hint, choices and view state come from caller
 * streams, with the choice list required; a pick goes to a lambda.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.UUID
import renlabex.ui.ViewState

open class SimpleStandardDropDownViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
    override val valueObservable: Observable<Optional<String>> = Observable.just(Optional.empty()),
    override val hintObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val valuesObservable: Observable<List<String>>,
    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal),
    private val setValue: (String) -> Unit = { }
) : StandardDropDownViewModel {

    // Hands the picked string to the constructor lambda; the default lambda ignores it.
    override fun setValue(value: String) = setValue.invoke(value)
}
