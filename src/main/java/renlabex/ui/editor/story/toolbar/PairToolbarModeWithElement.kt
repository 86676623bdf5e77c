/*
 * Zips a toolbar mode and an optional focused element into a Kotlin Pair, the combiner that
 * CombineToolbarModeWithFocusedElement hands to combineLatest.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.ui.editor.common.toolbar.EditorToolbarMode

internal object PairToolbarModeWithElement : BiFunction<EditorToolbarMode, Optional<StoriesEditorElement>, Pair<EditorToolbarMode, Optional<StoriesEditorElement>>> {
  override fun apply(t1: EditorToolbarMode, t2: Optional<StoriesEditorElement>) = t1 to t2
}
