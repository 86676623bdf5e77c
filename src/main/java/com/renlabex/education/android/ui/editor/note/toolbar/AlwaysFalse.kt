/*
 * Maps any optional toggle tool to false, ignoring its value; ToggleToolSource maps each
 * toggledToolRelay emission through it.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object AlwaysFalse : Function<Optional<EditorToolbarToggleTool>, Boolean> {
  override fun apply(t: Optional<EditorToolbarToggleTool>): Boolean = false
}
