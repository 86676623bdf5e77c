/*
 * Joins the two insert-after flags with logical AND, so both must be true.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.BiFunction

internal object ShowAddAfterElementCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(a: Boolean, b: Boolean) =
        a && b
}
