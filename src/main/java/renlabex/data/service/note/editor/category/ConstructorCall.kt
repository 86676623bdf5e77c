/*
 * Calls the given constructor with one argument and returns the constructed object.
 */
package renlabex.data.service.note.editor.category

import kotlin.reflect.KFunction

class ConstructorCall(
	private val primaryConstructor: KFunction<*>
) : (Any) -> Any? {
	override fun invoke(value: Any): Any? = primaryConstructor.call(value)
}
