/*
 * Maps the optionally toggled toolbar tool to true only when it is Media; an empty Optional
 * unwraps to null, compares unequal and gives false.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Function

internal object MediaToolFlag : Function<Optional<EditorToolbarToggleTool>, Boolean> {
  override fun apply(optional: Optional<EditorToolbarToggleTool>) = optional.unwrap() == EditorToolbarToggleTool.Media
}
