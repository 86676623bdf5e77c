/*
 * Predicate that passes only false values, e.g. when filtering a Boolean stream.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Predicate

internal object IsFalse : Predicate<Boolean> {
    override fun test(b: Boolean) = b.not()
}
