/*
 * Maps a Media story element to its isInGroup flag, for use as an Rx mapping function.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.story.entity.display.FlatStoryElement
import io.reactivex.rxjava3.functions.Function

object IsMediaInGroup : Function<FlatStoryElement.Media, Boolean> {
  override fun apply(it: FlatStoryElement.Media) = it.isInGroup
}
