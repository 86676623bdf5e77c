package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

/**
 * Determines that passed [state] is [ViewState.Normal].
 */
internal object NormalStateMapper : Function<ViewState, Boolean> {

    /**
     * True only for ViewState.Normal.
     */
    override fun apply(state: ViewState) = state == ViewState.Normal
}
