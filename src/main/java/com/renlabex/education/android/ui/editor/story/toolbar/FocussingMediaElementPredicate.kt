/*
 * Accepts only Media elements. The when has no else branch, so adding a new element case stops
 * compilation here until that case is handled.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import io.reactivex.rxjava3.functions.Predicate

object FocussingMediaElementPredicate : Predicate<StoriesEditorElement> {

  override fun test(element: StoriesEditorElement): Boolean {
    return when (element) {
      is StoriesEditorElement.Media -> true
      is StoriesEditorElement.Title, is StoriesEditorElement.Text -> false
    }
  }
}
