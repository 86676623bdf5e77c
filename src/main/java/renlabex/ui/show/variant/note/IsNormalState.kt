/*
 * Maps a view state to true only when it equals ViewState.Normal, the same check IsNormal makes.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

object IsNormalState : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
