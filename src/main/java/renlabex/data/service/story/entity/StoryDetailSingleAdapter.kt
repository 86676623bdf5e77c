/*
 * Wraps a reflected constructor as a function calling it with the given value.
 */
package renlabex.data.service.story.entity

import kotlin.reflect.KFunction

class StoryDetailSingleAdapter(private val outPrimaryConstructor: KFunction<*>): (Any) -> Any? {
  override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
