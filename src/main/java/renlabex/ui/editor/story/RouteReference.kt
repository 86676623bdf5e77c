/*
 * Function-reference object that calls route on the StoryEditorViewModelImpl given as target with
 * each route it is invoked with.
 */
package renlabex.ui.editor.story

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class RouteReference(target: Any?)
    : FunctionReferenceImpl(
    1, target, StoryEditorViewModelImpl::class.java, "route", "route(Ljava/lang/Object;)V", 0),
    Function1<StoryEditorRoute, Any?> {

    override fun invoke(route: StoryEditorRoute) = (this.receiver as StoryEditorViewModelImpl).route(route)
}
