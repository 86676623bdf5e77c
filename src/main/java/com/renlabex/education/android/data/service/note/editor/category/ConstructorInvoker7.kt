/*
 * Adapts a reflected constructor into a one-argument function that calls it with each value.
 */
package com.renlabex.education.android.data.service.note.editor.category

import kotlin.reflect.KFunction

private class ConstructorInvoker7(
  private val outPrimaryConstructor: KFunction<Any?>
) : (Any) -> Any? {
  override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
