/*
 * Passes the whole input value as the only argument of outPrimaryConstructor.
 */
package renlabex.data.service.story.editor.save

import kotlin.reflect.KFunction

internal class ErroredSaveIndexSingleAdapter(
    private val outPrimaryConstructor: KFunction<*>
) : (Any) -> Any? {
    override fun invoke(value: Any): Any? {
        return outPrimaryConstructor.call(value)
    }
}
