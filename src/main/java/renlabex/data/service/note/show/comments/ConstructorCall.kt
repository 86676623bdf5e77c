package renlabex.data.service.note.show.comments

import kotlin.reflect.KFunction

// Maps a value by calling the given constructor reflectively with it.
class ConstructorCall(
  private val outPrimaryConstructor: KFunction<Any?>
) : Function1<Any, Any?> {

  /**
   * Passes exactly one argument, so the constructor must take a single parameter.
   */
  override fun invoke(value: Any): Any? =
    outPrimaryConstructor.call(value)

}
