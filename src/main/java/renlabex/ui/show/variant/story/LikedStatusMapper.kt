/*
 * Reads a story detail's liked flag; missing likes or a null flag count as false.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.entity.StoryDetail

object LikedStatusMapper : Function<StoryDetail, Boolean> {
  override fun apply(it: StoryDetail): Boolean {
    return it.likes?.liked ?: false
  }
}
