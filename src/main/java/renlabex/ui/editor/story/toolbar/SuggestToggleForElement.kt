/*
 * Asks the text element to suggest toggling the paired style.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Consumer
import renlabex.data.service.story.editor.content.StoriesEditorTextElement

internal object SuggestToggleForElement : Consumer<Pair<StoriesEditorTextElement, Int?>> {
  override fun accept(value: Pair<StoriesEditorTextElement, Int?>) {
    val (element, style) = value
    // style!! throws when the pair carries a null style.
    element.suggestToggle(style!!)
  }
}
