/*
 * Button model that adds an optional icon stream to the standard button's state.
 */
package renlabex.ui.common.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.StandardButtonViewModel

interface MediaPreviewButtonViewModel : StandardButtonViewModel {

    val iconObservable: Observable<Optional<Drawable>>
}
