/*
 * Bundles the streams a media input control reads (enabled state, icon, an optional popup menu
 * paired with an Int, and a tint override) and forwards taps to a closure. Any stream left out
 * emits one fixed value.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.Drawable
import renlabex.ui.menu.PopupMenuViewModel

class ResponseInputMediaViewModelImpl(
    override val enabledObservable: Observable<Boolean>,
    override val drawableResObservable: Observable<Drawable>,
    override val popupMenuViewModelObservable: Observable<Optional<Pair<PopupMenuViewModel, Int>>> = Observable.just(
        Optional.empty<Pair<PopupMenuViewModel, Int>>()
    ),
    override val disableIconTintOverrideObservable: Observable<Boolean> = Observable.just(false),
    private val tappedClosure: () -> Unit = {}
) : ResponseInputMediaViewModel {

    // With the default closure, a tap does nothing.
    override fun tapped() {
        tappedClosure()
    }
}
