/*
 * Defines what a drop-down cell observes (hint, current value and choices), plus setValue, which
 * the view calls with the picked item's string.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel

interface StandardDropDownViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {
    val hintObservable: Observable<Optional<out CharSequence>>
    val valueObservable: Observable<Optional<String>>
    val valuesObservable: Observable<List<String>>

    fun setValue(value: String)
}
