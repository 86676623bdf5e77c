/*
 * Maps a view state to a Boolean that is true only when it equals ViewState.Normal.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

object IsNormal : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
