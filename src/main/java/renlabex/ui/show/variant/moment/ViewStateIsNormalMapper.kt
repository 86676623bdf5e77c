/*
 * Maps a view state to true only when it equals ViewState.Normal, and to false for every other
 * state.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

internal object ViewStateIsNormalMapper : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean = it == ViewState.Normal
}
