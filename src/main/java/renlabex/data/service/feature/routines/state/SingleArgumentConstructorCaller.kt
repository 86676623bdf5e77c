/*
 * Calls the given function with the single input value and returns whatever it constructs.
 */
package renlabex.data.service.feature.routines.state

import kotlin.reflect.KFunction

internal class SingleArgumentConstructorCaller(
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {

  override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
