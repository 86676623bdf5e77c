/*
 * Unwraps the MediaElement payload from a FlatStoryElement.Media entry, so Rx chains can move from
 * flattened story elements to their media content.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import com.renlabex.education.android.data.service.story.entity.display.MediaElement
import io.reactivex.rxjava3.functions.Function

object MediaElementOf : Function<FlatStoryElement.Media, MediaElement> {
  override fun apply(it: FlatStoryElement.Media) = it.element
}
