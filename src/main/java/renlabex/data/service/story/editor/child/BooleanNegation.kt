/*
 * Predicate that passes only false values, so a filter keeps emissions equal to false.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Predicate

internal object BooleanNegation : Predicate<Boolean>
{
    override fun test(boolean: Boolean): Boolean
    {
        return !boolean
    }
}
