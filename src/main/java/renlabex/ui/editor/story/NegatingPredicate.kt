/*
 * Returns true for false and false for true; in a filter, only false passes.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Predicate

/**
 * Negates boolean values.
 */
internal object NegatingPredicate : Predicate<Boolean> {

    override fun test(boolean: Boolean) = boolean.not()
}
