/*
 * Works as an RxJava filter passing only view states equal to ViewState.Normal.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Predicate
import renlabex.ui.ViewState

internal object ViewStateIsNormalPredicate : Predicate<ViewState> {
    override fun test(it: ViewState) = it == ViewState.Normal
}
