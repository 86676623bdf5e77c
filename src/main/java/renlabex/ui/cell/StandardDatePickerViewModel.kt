/*
 * Contract that StandardDatePicker reads: text and hint streams of Optionals, plus selectDate,
 * which is called on a tap or a focus gain.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel

interface StandardDatePickerViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, EnabledViewModel {
    val textObservable: Observable<Optional<String>>
    val hintObservable: Observable<Optional<out CharSequence>>

    fun selectDate()
}
