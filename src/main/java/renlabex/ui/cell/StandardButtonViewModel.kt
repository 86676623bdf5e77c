/*
 * Button contract: identity, title, tapping, enabled state and a button type.
 */
package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable

interface StandardButtonViewModel : UniqueIdentifiableViewModel, TitleViewModel, TappableViewModel, EnabledViewModel {
    /** Type of the button */
    val buttonTypeObservable: Observable<ButtonType>
}
