/*
 * Builds the output object by passing the whole input value as the only constructor argument.
 */
package renlabex.data.service.story.show.comments

import kotlin.reflect.KFunction

class CommentIndexSingleAdapter(
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
  override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
