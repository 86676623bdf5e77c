/*
 * A predicate that maps a ViewState to true only when it equals ViewState.Normal; every other
 * state gives false.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImpl5 : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
