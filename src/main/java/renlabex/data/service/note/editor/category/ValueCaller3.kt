/*
 * Produces a TOut by reflectively calling the given function with the input value as its only
 * argument.
 */
package renlabex.data.service.note.editor.category

import kotlin.reflect.KFunction

private class ValueCaller3<TIn : Any, TOut>(
    private val outPrimaryConstructor: KFunction<TOut>
) : (TIn) -> TOut {

    override operator fun invoke(
        @Suppress("UNCHECKED_CAST") value: TIn
    ): TOut = outPrimaryConstructor.call(value)
}
