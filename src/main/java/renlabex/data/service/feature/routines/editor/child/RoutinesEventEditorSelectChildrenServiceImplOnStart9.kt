package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Predicate

/**
 * Lets only true values through.
 */
internal object RoutinesEventEditorSelectChildrenServiceImplOnStart9 : Predicate<Boolean> {
	override fun test(it : Boolean):Boolean {
		return it
	}
}
