/*
 * Calls the wrapped Kotlin function reflectively with exactly one argument and returns its result.
 */
package renlabex.data.service.feature.routines.editor.child

import kotlin.reflect.KFunction

class SingleArgumentConstructorCaller(private val outPrimaryConstructor: KFunction<*>) : (Any) -> Any? {
    override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
