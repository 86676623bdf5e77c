/*
 * The contract a text cell binds to: an identity, an enabled stream and a text stream.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface ShowTextViewModel :
        UniqueIdentifiableViewModel,
        EnabledViewModel {
    val textObservable: Observable<out CharSequence>
}
