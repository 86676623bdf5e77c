/*
 * Maps a ViewState to true only when it equals ViewState.Normal; every other state gives false.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.ui.ViewState

import io.reactivex.rxjava3.functions.Function

internal object IsNormalViewState : Function<ViewState, Boolean> {
  override fun apply(state: ViewState): Boolean = state == ViewState.Normal
}
