/*
 * The same predicate as StoryEditorViewModelImpl5: true only for ViewState.Normal, and false for
 * every other ViewState.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

internal object StoryEditorViewModelImpl6 : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean {
        return it == ViewState.Normal
    }
}
