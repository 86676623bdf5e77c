/*
 * Calls outPrimaryConstructor with the whole input object as its only argument and returns the
 * result.
 */
package renlabex.data.service.feature.routines.editor.child

import kotlin.reflect.KFunction

public class RoutinesEventEditorSelectChildrenServiceImplOnStart3ApplyMapToListAdapted3 (
		private val outPrimaryConstructor : KFunction<*>,
) : (Any) -> (Any?) {
	public override fun invoke(value : Any):Any? {
		return outPrimaryConstructor.call(value)
	}
}
