/*
 * Passes only view states equal to ViewState.Normal and drops every other state.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Predicate
import renlabex.ui.ViewState

internal object NormalStateFilter : Predicate<ViewState> {

    override fun test(it: ViewState) = it == ViewState.Normal
}
