/*
 * Lets a toggled-tool value through only when it holds the text tool, and WaitForTextToolToggle
 * uses it to gate its single read.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool
import renlabex.utility.extension.unwrap

internal object IsTextToolToggledFilter : Predicate<Optional<EditorToolbarToggleTool>> {
  override fun test(t: Optional<EditorToolbarToggleTool>) = t.unwrap() == EditorToolbarToggleTool.Text
}
