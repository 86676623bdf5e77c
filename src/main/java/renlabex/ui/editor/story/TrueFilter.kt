/*
 * Lets a Boolean through only when it is true, so false values are dropped.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Predicate

internal object TrueFilter : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
