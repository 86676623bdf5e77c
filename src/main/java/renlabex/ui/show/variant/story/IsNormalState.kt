/*
 * Tests whether the view state is Normal, comparing by reference rather than equals.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

internal object IsNormalState : Function<ViewState, Boolean> {
    override fun apply(it: ViewState): Boolean = it === ViewState.Normal
}
