/*
 * Wraps a reflective constructor as a function that calls it with the single input value.
 */
package com.renlabex.education.android.data.service.story.editor.child

import kotlin.reflect.KFunction

internal class ConstructorValueCaller(
    private val outPrimaryConstructor: KFunction<*>,
) : (Any) -> Any? {
    override fun invoke(it: Any): Any? {
        return outPrimaryConstructor.call(it)
    }
}
