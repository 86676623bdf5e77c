/*
 * Passes the inverse of the given flag to the likes service, so true sends false, and returns Unit
 * to fit an Rx step.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import kotlin.Unit
import renlabex.data.service.story.show.StoriesShowService

class LikesContentSetter(
  private val storiesShowService: StoriesShowService
) : Function<Boolean, Unit> {
  override fun apply(value: Boolean) {
    storiesShowService.likesService.setLikesContent(!value)
  }
}
