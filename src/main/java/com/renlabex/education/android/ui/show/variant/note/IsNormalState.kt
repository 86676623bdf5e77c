/*
 * True only when the ViewState equals ViewState.Normal; every other state maps to false.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

object IsNormalState : Function<ViewState, Boolean> {
  override fun apply(it: ViewState) = it == ViewState.Normal
}
