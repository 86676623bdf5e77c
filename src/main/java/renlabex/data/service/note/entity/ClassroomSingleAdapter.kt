/*
 * Calls the stored constructor with the entire input as its only argument.
 */
package renlabex.data.service.note.entity

import kotlin.reflect.KFunction

class ClassroomSingleAdapter(
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any {
    override fun invoke(value: Any) = outPrimaryConstructor.call(value)
}
