/*
 * Maps a toggled-tool value, empty or not, to Unit, for streams that need only the signal.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.ui.editor.common.toolbar.EditorToolbarToggleTool

internal object IgnoreToggledTool : Function<Optional<EditorToolbarToggleTool>, Unit> {
  override fun apply(t: Optional<EditorToolbarToggleTool>) = Unit
}
