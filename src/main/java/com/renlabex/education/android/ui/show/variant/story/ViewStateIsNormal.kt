/*
 * Maps a view state to true only when it equals ViewState.Normal, for an RxJava map step.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

internal object ViewStateIsNormal : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
