/*
 * Passes only true values, so a filter keeps the enabled signals.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Predicate

internal object EnabledPredicate : Predicate<Boolean> {

    override fun test(t: Boolean) = t
}
