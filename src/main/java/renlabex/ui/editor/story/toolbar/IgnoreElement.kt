/*
 * Maps any element to Unit, for streams where only the emission matters.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal object IgnoreElement : Function<StoriesEditorElement, Unit> {
  override fun apply(t: StoriesEditorElement) = Unit
}
