/*
 * Keeps Text and Title elements and rejects Media ones.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal object IsTextOrTitleElement : Predicate<StoriesEditorElement> {
  /**
   * There is no else branch, so a new element kind must be classified here before this compiles.
   */
  override fun test(element: StoriesEditorElement): Boolean = when (element) {
    is StoriesEditorElement.Text, is StoriesEditorElement.Title -> true
    is StoriesEditorElement.Media -> false
  }
}
