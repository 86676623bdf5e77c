/*
 * Function object that forwards each list of URI preparations to the PublishRelay passed as
 * receiver. As with MediaRelayFunction, invoke fails at its cast for any other receiver.
 */
package renlabex.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import renlabex.data.service.media.UriPreparation

internal class UrisRelayFunction(receiver: Any) :
    FunctionReferenceImpl(1, receiver, PublishRelay::class.java, "accept", "accept(Ljava/lang/Object;)V", 0),
    Function1<List<UriPreparation>, Any?> {

    override fun invoke(p1: List<UriPreparation>) {
        (receiver as PublishRelay<List<UriPreparation>>).accept(p1)
    }
}
