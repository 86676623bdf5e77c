/*
 * Maps a filter string to true when it has at least one character, and to false for "".
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function

internal object NonEmptyFilter : Function<String, Boolean>
{
    override fun apply(filter: String): Boolean
    {
        return filter.isNotEmpty()
    }
}
