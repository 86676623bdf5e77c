/*
 * Finds the entry that shares the captured element's diffId in each emitted list and extracts its
 * TextElement payload.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.TextElement
import io.reactivex.rxjava3.functions.Function

class FindTextElement(
  private val element: FlatStoryElement
) : Function<List<FlatStoryElement>, Optional<TextElement>> {
  /**
   * Only the first match counts; if it is absent or is not Text, the cast gives null, so the
   * result is an empty Optional.
   */
  override fun apply(
    elements: List<FlatStoryElement>
  ) = (elements.firstOrNull { it.diffId == element.diffId } as? FlatStoryElement.Text)
    ?.element
    .toOptional()
}
