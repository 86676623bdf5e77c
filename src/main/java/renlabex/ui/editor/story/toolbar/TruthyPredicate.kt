/*
 * Passes a Boolean through unchanged, letting a stream keep only true values.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate

internal object TruthyPredicate : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
