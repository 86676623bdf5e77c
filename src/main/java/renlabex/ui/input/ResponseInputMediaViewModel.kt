/*
 * Describes one input button: its icon, enabled state, optional popup menu, tint override and tap.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.menu.PopupMenuViewModel

interface ResponseInputMediaViewModel : EnabledViewModel {
    val drawableResObservable: Observable<Drawable>
    /**
     * An empty value means a click calls tapped instead of opening a menu.
     */
    val popupMenuViewModelObservable: Observable<Optional<Pair<PopupMenuViewModel, Int>>>

    val disableIconTintOverrideObservable: Observable<Boolean>

    fun tapped()
}
