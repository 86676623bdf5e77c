/*
 * Extracts the inner text element from the Text case and wraps it in an Optional.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorElement
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorTextElement
import io.reactivex.rxjava3.functions.Function

object TextElementOptionalMapper :
  Function<StoriesEditorElement, Optional<StoriesEditorTextElement>> {

  /**
   * The cast throws ClassCastException for Title or Media, so this step must come after
   * TextElementPredicate, as it does in FocusedTextElementSwitchMapper.
   */
  override fun apply(it: StoriesEditorElement) =
    (it as StoriesEditorElement.Text).element.toOptional()
}
