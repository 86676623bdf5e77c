/*
 * Tests whether a view state is ViewState.Normal; any other state gives false.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.ui.ViewState

object NormalViewStateCheck : Function<ViewState, Boolean> {
  override fun apply(it: ViewState) = it == ViewState.Normal
}
