/*
 * Invokes the stored KFunction with exactly one argument, so a function needing a different
 * argument count fails inside call.
 */
package com.renlabex.education.android.data.service.story.editor.save

import kotlin.reflect.KFunction

private class OutConstructorCall2(
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
  override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
