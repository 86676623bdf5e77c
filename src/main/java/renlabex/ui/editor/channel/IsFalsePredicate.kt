/*
 * Predicate that passes only false values through a Boolean stream.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Predicate

internal object IsFalsePredicate : Predicate<Boolean> {
    override fun test(bool: Boolean): Boolean = !bool
}
