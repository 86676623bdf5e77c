/*
 * Lets a view state through only when it equals the normal state, and filters out every other
 * state.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Predicate
import renlabex.ui.ViewState

internal object ScrollToDestinationPredicate : Predicate<ViewState> {
    override fun test(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
