/*
 * Maps a view state to true only when it equals ViewState.Normal.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

object IsNormalViewState : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean = it == ViewState.Normal
}
