/*
 * Passes view states equal to ViewState.Normal and drops every other state.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Predicate

internal object NormalViewStateFilter : Predicate<ViewState> {
    override fun test(it: ViewState) = it == ViewState.Normal
}
