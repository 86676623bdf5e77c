/*
 * Same test as IsTextToolMapper: the toggled-tool value becomes true only for the text tool and
 * false for any other tool.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool
import renlabex.utility.extension.unwrap

internal object IsTextToolToggledMapper : Function<Optional<EditorToolbarToggleTool>, Boolean> {
  override fun apply(t: Optional<EditorToolbarToggleTool>) = t.unwrap() == EditorToolbarToggleTool.Text
}
