/*
 * Adapts a reflected constructor into a one-argument function that calls it.
 */
package com.renlabex.education.android.data.service.story.editor

import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
class PrimaryConstructorAdapter(val outPrimaryConstructor: KFunction<*>) : (Any) -> Any?
{
    override fun invoke(p1: Any) = outPrimaryConstructor.call(p1)
}
