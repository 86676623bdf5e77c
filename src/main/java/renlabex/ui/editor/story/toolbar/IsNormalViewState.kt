/*
 * Maps a view state to true only when it equals ViewState.Normal.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

internal object IsNormalViewState : Function<ViewState, Boolean> {
    override fun apply(it: ViewState) = it == ViewState.Normal
}
