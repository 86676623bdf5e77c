/*
 * Returns true only for ViewState.Normal; every other view state maps to false.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

internal object IsNormalViewState : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
