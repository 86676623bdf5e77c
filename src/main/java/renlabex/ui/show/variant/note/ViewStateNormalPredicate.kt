/*
 * Lets through only view states equal to ViewState.Normal; every other state is filtered out.
 */
package renlabex.ui.show.variant.note

import io.reactivex.rxjava3.functions.Predicate
import renlabex.ui.ViewState

object ViewStateNormalPredicate : Predicate<ViewState> {
    override fun test(it: ViewState): Boolean {
        return it!! == ViewState.Normal
    }
}
