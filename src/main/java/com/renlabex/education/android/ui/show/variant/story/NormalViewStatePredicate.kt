/*
 * Rx predicate that passes only view states equal to ViewState.Normal.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Predicate

internal object NormalViewStatePredicate : Predicate<ViewState> {

    override fun test(viewState: ViewState): Boolean = viewState == ViewState.Normal

}
