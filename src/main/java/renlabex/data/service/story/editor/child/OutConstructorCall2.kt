/*
 * Invokes the stored function, passing the given value as its sole argument.
 */
package renlabex.data.service.story.editor.child

import kotlin.reflect.KFunction

class OutConstructorCall2(val outPrimaryConstructor: KFunction<Any?>) : (Any) -> Any? {
    override fun invoke(value: Any): Any? = this.outPrimaryConstructor.call(value)
}
