/*
 * Predicate that passes only true values through a Boolean stream.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Predicate

internal object IsTruePredicate : Predicate<Boolean> {
    override fun test(bool: Boolean): Boolean = bool
}
