/*
 * Predicate that lets only true values through, for example in filter.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrue : Predicate<Boolean> {
	override fun test(value : Boolean):Boolean {
		return value
	}
}
