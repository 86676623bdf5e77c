package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a view state to true only for the Normal state and to false for every other.
 */
internal object IsNormalState : Function<ViewState, Boolean> {
    override fun apply(state: ViewState): Boolean = state == ViewState.Normal
}
