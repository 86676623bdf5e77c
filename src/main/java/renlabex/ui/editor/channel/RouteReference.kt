/*
 * Callable reference to the route method of a bound view model, usable as a one-argument function.
 */
package renlabex.ui.editor.channel

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class RouteReference(boundReceiver: Any) :
    FunctionReferenceImpl(1, boundReceiver, ChannelEditorViewModelImpl::class.java, "route", "route(Ljava/lang/Object;)V", 0),
    Function1<ChannelEditorRoute, Any?> {

    /**
     * The stored receiver is cast to ChannelEditorViewModelImpl on every call.
     */
    override fun invoke(p1: ChannelEditorRoute) = (receiver as ChannelEditorViewModelImpl).route(p1)
}
