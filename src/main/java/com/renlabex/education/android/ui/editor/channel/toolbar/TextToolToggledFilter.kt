/*
 * Makes the same check as TextToolFlag but as a Predicate, so filter drops toggled-tool values
 * unless Text is toggled, including an empty Optional.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Predicate

internal object TextToolToggledFilter : Predicate<Optional<EditorToolbarToggleTool>> {
  override fun test(optional: Optional<EditorToolbarToggleTool>) = optional.unwrap() == EditorToolbarToggleTool.Text
}
