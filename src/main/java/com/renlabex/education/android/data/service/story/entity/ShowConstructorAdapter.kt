/*
 * Invokes a reflective function with value as its sole argument, so the target must take exactly
 * one parameter.
 */
package com.renlabex.education.android.data.service.story.entity

import kotlin.reflect.KFunction

class ShowConstructorAdapter(
  private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
  override fun invoke(value: Any): Any? = outPrimaryConstructor.call(value)
}
