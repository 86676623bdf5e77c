/*
 * Rx predicate that passes only view states equal to ViewState.Normal, for filtering streams down
 * to the normal state.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Predicate

internal object IsNormalStatePredicate : Predicate<ViewState> {
    override fun test(it: ViewState) = it == ViewState.Normal
}
