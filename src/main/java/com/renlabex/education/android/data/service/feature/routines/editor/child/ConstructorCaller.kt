package com.renlabex.education.android.data.service.feature.routines.editor.child

import kotlin.reflect.KFunction

// Builds an output value by calling the given primary constructor with a single argument.
class ConstructorCaller constructor(
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
  /**
   * The call uses reflection, so a wrong argument type or count fails only at run time, when the
   * call is made.
   */
  override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
