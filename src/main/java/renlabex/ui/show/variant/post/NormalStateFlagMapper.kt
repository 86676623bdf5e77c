/*
 * Gives true when the view state is ViewState.Normal and false for any other state.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import renlabex.ui.ViewState

internal object NormalStateFlagMapper : Function<ViewState, Boolean> {
    override fun apply(it: ViewState) = it == ViewState.Normal
}
