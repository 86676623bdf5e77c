/*
 * Passes only false values, so a filter keeps the disabled signals.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Predicate

internal object DisabledPredicate : Predicate<Boolean> {

    override fun test(t: Boolean) = !t
}
