package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

/**
 * Determines that passed [viewState] is [ViewState.Normal].
 */
internal object NormalStateChecker : Function<ViewState, Boolean> {

    /**
     * Same test as NormalStateMapper; true only for ViewState.Normal.
     */
    override fun apply(viewState: ViewState) = viewState == ViewState.Normal
}
