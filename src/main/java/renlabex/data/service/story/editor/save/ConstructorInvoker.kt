/*
 * Adapts a reflected constructor into a function that calls it with the one given value as its
 * only argument.
 */
package renlabex.data.service.story.editor.save

import kotlin.reflect.KFunction

class ConstructorInvoker(private val outPrimaryConstructor: KFunction<Any>) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return outPrimaryConstructor.call(value)
    }
}
