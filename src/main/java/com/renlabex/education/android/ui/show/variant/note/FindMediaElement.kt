/*
 * Finds the entry that shares the captured element's diffId in each emitted element list.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import io.reactivex.rxjava3.functions.Function

class FindMediaElement(
  private val element: FlatStoryElement
) : Function<List<FlatStoryElement>, Optional<FlatStoryElement.Media>> {
  /**
   * Only the first match counts; a missing match and a match that is not Media both yield an empty
   * Optional.
   */
  override fun apply(
    elements: List<FlatStoryElement>
  ) = (elements.firstOrNull { it.diffId == element.diffId } as? FlatStoryElement.Media).toOptional()
}
