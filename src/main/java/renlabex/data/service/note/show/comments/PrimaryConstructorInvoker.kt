package renlabex.data.service.note.show.comments

import kotlin.reflect.KFunction

// Maps a value by calling the given constructor reflectively with it.
class PrimaryConstructorInvoker(
  private val outPrimaryConstructor: KFunction<Any?>
) : Function1<Any, Any?> {

  /**
   * Passes exactly one argument, so the constructor must take a single parameter.
   */
  override fun invoke(p1: Any): Any? =
    outPrimaryConstructor.call(p1)

}
