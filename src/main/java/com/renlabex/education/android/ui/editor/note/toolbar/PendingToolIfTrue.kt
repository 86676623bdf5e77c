/*
 * Maps a gating Boolean to the captured pending tool when true and to an empty optional when
 * false, so a false gate yields no tool.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal class PendingToolIfTrue(private val pendingTool: Optional<EditorToolbarToggleTool>) :
    Function<Boolean, Optional<EditorToolbarToggleTool>> {
  override fun apply(t: Boolean): Optional<EditorToolbarToggleTool> =
      if (t) pendingTool else Optional.empty()
}
