/*
 * Attaches a fixed style, which may be null, to each text element it maps, as used by
 * FocusedTextElementWithStyle.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.content.StoriesEditorTextElement

internal class PairWithStyle(
  private val style: Int?
) : Function<StoriesEditorTextElement, Pair<StoriesEditorTextElement, Int?>> {
  override fun apply(it: StoriesEditorTextElement) = it to style
}
