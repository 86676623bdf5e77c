/*
 * Function-reference object that hands each list of URI preparations to accept on the PublishRelay
 * passed in as target.
 */
package renlabex.ui.editor.story

import com.jakewharton.rxrelay3.PublishRelay
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import renlabex.data.service.media.UriPreparation

private class ContentCellsSecondRelayAccept(target: Any?)
    : FunctionReferenceImpl(
    1, target, PublishRelay::class.java, "accept", "accept(Ljava/lang/Object;)V", 0),
    Function1<List<UriPreparation>, Any?> {

    /**
     * The cast throws when the receiver is not a PublishRelay, so the target must be one.
     */
    override fun invoke(p1: List<UriPreparation>) = (this.receiver as PublishRelay<List<UriPreparation>>).accept(p1)
}
