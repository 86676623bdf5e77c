/*
 * Passes only view states equal to ViewState.Normal, for filtering a view state stream.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.ViewState

import io.reactivex.rxjava3.functions.Predicate

internal object ViewStateNormalPredicate : Predicate<ViewState> {
    override fun test(it: ViewState): Boolean = it == ViewState.Normal
}
