/*
 * Returns true only when the unwrapped optional toggle tool equals Media, the same comparison
 * IsMediaToolActive makes; any other unwrapped value yields false.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool

import io.reactivex.rxjava3.functions.Function

internal object IsMediaToolSelected : Function<Optional<EditorToolbarToggleTool>, Boolean> {
  override fun apply(t: Optional<EditorToolbarToggleTool>): Boolean =
      t.unwrap() == EditorToolbarToggleTool.Media
}
