/*
 * True only for the Normal view state; every other state maps to false.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

internal object NormalViewStateMapper : Function<ViewState, Boolean> {

    override fun apply(it: ViewState) = it == ViewState.Normal
}
